/*
 * Holds a response made of a total count and an array of WondfulComment items. It writes them as
 * JSON after the parent's output, inside a "body" object with total_count before list.
 * getSubFieldByName returns either field by key and hands any other name to the parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.WondfulComment;

public class WondfulCommentResp extends MsgResponse {
	/**
	 * Starts at 0 and is separate from the list, so it need not equal the number of items held.
	 */
	protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);
	/**
	 * The element class is given to the array field along with its key, so the field knows the
	 * type of each item it holds.
	 */
	protected ArrayMsgField<WondfulComment> mList = new ArrayMsgField<WondfulComment>("list", WondfulComment.class);
	
	public IntMsgField getTotalCount(){
		return mTotalCount;
	}
	
	public ArrayMsgField<WondfulComment> getList(){
		return mList;
	}
	
	@Override
	public void toJson(StringBuilder sbBuf, String suffix){
		super.toJson(sbBuf, ",");
      
		sbBuf.append("\"").append("body").append("\":{");
		mTotalCount.toJson(sbBuf);
		// The list is written last with an empty suffix, so the body closes right after it.
		mList.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}
	
	@Override
	public MsgField getSubFieldByName(String nm){
		if(nm == null){
			return null;
		}else if(nm.equals("total_count")){
			return mTotalCount;
		}else if(nm.equals("list")){
			return mList;
		}else{
			return super.getSubFieldByName(nm);
		}
	}
}
