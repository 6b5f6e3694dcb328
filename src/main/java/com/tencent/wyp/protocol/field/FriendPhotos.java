/*
 * Holds a photo URL and an integer seqno as the elements of FriendTrends' photo array. Unlike
 * CommentPhotoList, toJson writes photo_url before seqno, so the two element types give the same
 * keys in opposite order; seqno is the last member and takes the empty continuation mark.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class FriendPhotos extends MsgField
{
	protected StringMsgField mPhotoUrl = new StringMsgField("photo_url", "");
	protected IntMsgField mSeqno = new IntMsgField("seqno", 0);

	public FriendPhotos()
	{
		this("");
	}

	public FriendPhotos(String name)
	{
		super(name);
	}

	public StringMsgField getPhotoUrl()
	{
		return mPhotoUrl;
	}

	public IntMsgField getSeqno()
	{
		return mSeqno;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strContMark)
	{
		sbBuf.append("{");
		mPhotoUrl.toJson(sbBuf);
		mSeqno.toJson(sbBuf, "");
		sbBuf.append("}").append(strContMark);
	}

	@Override
	public MsgField getSubFieldByName(String strName)
	{
		return strName == null ? null :
			strName.equals("photo_url") ? mPhotoUrl :
			strName.equals("seqno") ? mSeqno :
			super.getSubFieldByName(strName);
	}

}
