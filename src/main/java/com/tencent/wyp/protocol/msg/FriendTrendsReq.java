/*
 * Paging request for "comment/friends_feeds" that puts the count, offset and scene integers in its
 * body; count defaults to 5 and the other two to 0. toJson writes the superclass output, then
 * "body" with count, offset and scene in that order, and closes with the caller's suffix.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;

public class FriendTrendsReq extends MsgRequest
{
	protected  IntMsgField mCount;
	public IntMsgField getCount() { return mCount; }
	protected  IntMsgField mOffset;
	public IntMsgField getOffset() { return mOffset; }
	protected  IntMsgField mScene;
	public IntMsgField getScene() { return mScene; }
	
	public FriendTrendsReq()
	{
		super("comment/friends_feeds","yk.movie.commoncmd","friends_feeds");
		// With the defaults unchanged, the body carries count 5, offset 0 and scene 0.
		mCount = new IntMsgField("count", 5);
		mOffset = new IntMsgField("offset", 0);
		mScene = new IntMsgField("scene", 0);
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		mCount.toJson(sbBuf);
		mOffset.toJson(sbBuf);
		mScene.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("count") ) return mCount;
		if ( szName.equals("offset") ) return mOffset;
		if ( szName.equals("scene") ) return mScene;
		return super.getSubFieldByName(szName);
	}
}
