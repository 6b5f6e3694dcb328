/*
 * Builds a request made of an integer type and a content id string, and writes them as JSON. The
 * parent's output comes first, followed by a "body" object with type before content_id.
 * getSubFieldByName resolves those two keys and hands any other name to the parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class UserCountReq extends MsgRequest {
	/**
	 * Starts at 0 and is sent as written; this class never checks its range.
	 */
	protected IntMsgField mType = new IntMsgField("type", 0);
	protected StringMsgField mContentId = new StringMsgField("content_id", "");
	
	public UserCountReq(){
		super("comment/get_user_opnum", "yk.movie.commoncmd", "get_user_opnum");
	}
	
	public IntMsgField getType(){
		return mType;
	}
	
	public StringMsgField getContentId(){
		return mContentId;
	}
	
	@Override
	public void toJson(StringBuilder sbBuf, String suffix){
		super.toJson(sbBuf, ",");
      
		sbBuf.append("\"").append("body").append("\":{");
		mType.toJson(sbBuf);
		// The content id is last in the body, so it takes an empty suffix.
		mContentId.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}
	
	@Override
	public MsgField getSubFieldByName(String nm){
		if(nm == null){
			return null;
		}else if(nm.equals("type")){
			return mType;
		}else if(nm.equals("content_id")){
			return mContentId;
		}else{
			return super.getSubFieldByName(nm);
		}
	}

}
