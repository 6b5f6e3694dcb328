/*
 * Holds a response with an integer type and a total count. It writes them as JSON after the
 * parent's output, inside a "body" object. There is no constructor, so both fields keep their 0
 * defaults until they are set through the getters or found by key through getSubFieldByName.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;

public class UserCountResp extends MsgResponse {
	protected IntMsgField mType = new IntMsgField("type", 0);
	protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);
	
	public IntMsgField getType(){
		return mType;
	}
	
	public IntMsgField getTotalCount(){
		return mTotalCount;
	}
	
	@Override
	public void toJson(StringBuilder sbBuf, String suffix){
		super.toJson(sbBuf, ",");
      
		sbBuf.append("\"").append("body").append("\":{");
		mType.toJson(sbBuf);
		// The total count comes last, so it gets an empty suffix before the closing brace.
		mTotalCount.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}
	
	@Override
	public MsgField getSubFieldByName(String nm){
		// A null name yields null, and names other than the two keys go to the parent.
		if(nm == null){
			return null;
		}else if(nm.equals("type")){
			return mType;
		}else if(nm.equals("total_count")){
			return mTotalCount;
		}else{
			return super.getSubFieldByName(nm);
		}
	}
}
