/*
 * Element type of Comment's photo array: each entry holds an integer seqno and a photo URL. toJson
 * writes one entry as a JSON object, seqno first, and appends whatever continuation mark the
 * caller passes after the closing brace.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class CommentPhotoList extends MsgField
{
	protected IntMsgField mSeqno = new IntMsgField("seqno", 0);
	protected StringMsgField mPhotoUrl = new StringMsgField("photo_url", "");

	public CommentPhotoList()
	{
		this("");
	}

	public CommentPhotoList(String name)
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
		// Lookups use the same key strings as the field constructors; null returns null.
		return strName == null ? null :
			strName.equals("seqno") ? mSeqno :
			strName.equals("photo_url") ? mPhotoUrl :
			super.getSubFieldByName(strName);
	}

}
