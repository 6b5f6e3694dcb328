/*
 * Response with total_count and scene integers plus a list array of FriendTrends elements,
 * serialized inside a "body" object after the inherited output. The element class
 * FriendTrends.class is handed to the array field when it is built. Looking up "total_count",
 * "scene" or "list" returns these fields, and any other name goes to the superclass.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.FriendTrends;

public class FriendTrendsResp extends MsgResponse
{
	protected  IntMsgField mTotalCount;
	public IntMsgField getTotalCount() { return mTotalCount; }
	protected  IntMsgField mScene;
	public IntMsgField getScene() { return mScene; }
	protected  ArrayMsgField<FriendTrends> mList;
	public ArrayMsgField<FriendTrends> getList() { return mList; }
	
	public FriendTrendsResp()
	{
		super();
		mTotalCount = new IntMsgField("total_count", 0);
		mScene = new IntMsgField("scene", 0);
		mList = new ArrayMsgField<FriendTrends>("list", FriendTrends.class);
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		mTotalCount.toJson(sbBuf);
		mScene.toJson(sbBuf);
		mList.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("total_count") ) return mTotalCount;
		if ( szName.equals("scene") ) return mScene;
		if ( szName.equals("list") ) return mList;
		return super.getSubFieldByName(szName);
	}
}
