/*
 * Holds an integer seqno and a photo URL, which toJson writes as a JSON object with seqno first
 * and which getSubFieldByName reads back by key. Its layout matches CommentPhotoList exactly;
 * Comment's photo array is declared with CommentPhotoList, not this class.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class CommentPhoto extends MsgField
{
	protected IntMsgField mSeqno = new IntMsgField("seqno", 0);
	protected StringMsgField mPhotoUrl = new StringMsgField("photo_url", "");

	public CommentPhoto()
	{
		this("");
	}

	public CommentPhoto(String name)
	{
		super(name);
	}

	public IntMsgField getSeqno()
	{
		return mSeqno;
	}

	public StringMsgField getPhotoUrl()
	{
		return mPhotoUrl;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strContMark)
	{
		sbBuf.append("{");
		mSeqno.toJson(sbBuf);
		mPhotoUrl.toJson(sbBuf, "");
		sbBuf.append("}").append(strContMark);
	}

	@Override
	public MsgField getSubFieldByName(String strName)
	{
		// Null yields null; unknown keys go to the parent lookup.
		return strName == null ? null :
			strName.equals("seqno") ? mSeqno :
			strName.equals("photo_url") ? mPhotoUrl :
			super.getSubFieldByName(strName);
	}

}
