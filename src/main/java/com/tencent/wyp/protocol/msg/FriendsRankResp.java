/*
 * Response carrying type and total_count integers and a list array of FriendRankInfo elements
 * inside a "body" object written after the superclass output. Fields are written in the order
 * type, total_count, list, and the list, as the last one before "}", gets the empty suffix.
 * getSubFieldByName maps each of the three names to its field and defers other names to the
 * superclass; a null name yields null.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.FriendRankInfo;

public class FriendsRankResp extends MsgResponse
{
	protected  IntMsgField mType;
	public IntMsgField getType() { return mType; }
	protected  IntMsgField mTotalCount;
	public IntMsgField getTotalCount() { return mTotalCount; }
	protected  ArrayMsgField<FriendRankInfo> mList;
	public ArrayMsgField<FriendRankInfo> getList() { return mList; }
	
	public FriendsRankResp()
	{
		super();
		mType = new IntMsgField("type", 0);
		mTotalCount = new IntMsgField("total_count", 0);
		mList = new ArrayMsgField<FriendRankInfo>("list", FriendRankInfo.class);
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		mType.toJson(sbBuf);
		mTotalCount.toJson(sbBuf);
		mList.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("type") ) return mType;
		if ( szName.equals("total_count") ) return mTotalCount;
		if ( szName.equals("list") ) return mList;
		return super.getSubFieldByName(szName);
	}
}
