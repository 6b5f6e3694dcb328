/*
 * Pairs a string seqno with a photo URL and writes them as a two-key JSON object. Unlike
 * CommentPhoto and CommentPhotoList, which use the same keys, seqno here is a string field, so it
 * is written by the string field rather than the integer one.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class CommentList extends MsgField
{
	protected StringMsgField mSeqno = new StringMsgField("seqno", "");
	protected StringMsgField mPhotoUrl = new StringMsgField("photo_url", "");

	public CommentList()
	{
		this("");
	}

	public CommentList(String name)
	{
		super(name);
	}

	public StringMsgField getSeqno()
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
		return strName == null ? null :
			strName.equals("seqno") ? mSeqno :
			strName.equals("photo_url") ? mPhotoUrl :
			super.getSubFieldByName(strName);
	}

}
