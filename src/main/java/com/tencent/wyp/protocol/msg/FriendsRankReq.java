/*
 * Request for "movie/friends_rank_list" that sends the type, offset and count integers in its
 * body, all defaulting to 0. Unlike FriendTrendsReq, count starts at 0 here, so a nonzero count
 * has to be set explicitly. toJson writes the superclass output, then "body" with type, offset and
 * count, and closes with the caller's suffix.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;

public class FriendsRankReq extends MsgRequest
{
	protected  IntMsgField mType;
	public IntMsgField getType() { return mType; }
	protected  IntMsgField mOffset;
	public IntMsgField getOffset() { return mOffset; }
	protected  IntMsgField mCount;
	public IntMsgField getCount() { return mCount; }
	
	public FriendsRankReq()
	{
		super("movie/friends_rank_list","yk.movie.commoncmd","friends_rank_list");
		mType = new IntMsgField("type", 0);
		mOffset = new IntMsgField("offset", 0);
		mCount = new IntMsgField("count", 0);
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		mType.toJson(sbBuf);
		mOffset.toJson(sbBuf);
		mCount.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("type") ) return mType;
		if ( szName.equals("offset") ) return mOffset;
		if ( szName.equals("count") ) return mCount;
		return super.getSubFieldByName(szName);
	}
}
