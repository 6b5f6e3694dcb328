/*
 * Paging request for "comment/homepage" whose body holds count (default 5), offset (0), scene (0)
 * and content_id (empty string). toJson emits the superclass output, then a "body" object with
 * those four fields in that order, content_id last with the empty suffix, and then the caller's
 * suffix. Lookup resolves the four names by exact match and defers the rest to the superclass.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class HomePageReq extends MsgRequest
{
	protected  IntMsgField mCount;
	public IntMsgField getCount() { return mCount; }
	protected  IntMsgField mOffset;
	public IntMsgField getOffset() { return mOffset; }
	protected  IntMsgField mScene;
	public IntMsgField getScene() { return mScene; }
	protected  StringMsgField mContentId;
	public StringMsgField getContentId() { return mContentId; }
	
	public HomePageReq()
	{
		super("comment/homepage","yk.movie.commoncmd","homepage");
		// These defaults match FriendTrendsReq: count 5, offset 0 and scene 0.
		mCount = new IntMsgField("count", 5);
		mOffset = new IntMsgField("offset", 0);
		mScene = new IntMsgField("scene", 0);
		mContentId = new StringMsgField("content_id", "");
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		mCount.toJson(sbBuf);
		mOffset.toJson(sbBuf);
		mScene.toJson(sbBuf);
		mContentId.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("count") ) return mCount;
		if ( szName.equals("offset") ) return mOffset;
		if ( szName.equals("scene") ) return mScene;
		if ( szName.equals("content_id") ) return mContentId;
		return super.getSubFieldByName(szName);
	}
}
