/*
 * Holds the result of adding a reply: the film, comment and reply ids plus the reply time, all
 * strings that default to empty. toJson writes the parent's text, then a body object with the four
 * fields in order. getSubFieldByName resolves the same names and falls back to MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class AddReplyResp extends MsgResponse {
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
	protected StringMsgField mReplyId = new StringMsgField("reply_id", "");
	protected StringMsgField mReplyTime = new StringMsgField("reply_time", "");

	public StringMsgField getFilmId()
	{
		return mFilmId;
	}

	public StringMsgField getCommentId()
	{
		return mCommentId;
	}

	public StringMsgField getReplyId()
	{
		return mReplyId;
	}

	public StringMsgField getReplyTime()
	{
		return mReplyTime;
	}

	public void toJson(StringBuilder sbBuf, String pstrSpliter) {
		super.toJson(sbBuf, ",");

		sbBuf.append("\"").append("body").append("\":").append("{");

		mFilmId.toJson(sbBuf);
		mCommentId.toJson(sbBuf);
		mReplyId.toJson(sbBuf);
		// reply_time gets an empty separator argument, unlike the fields before it, just before
		// the closing brace is appended.
		mReplyTime.toJson(sbBuf, "");

		sbBuf.append("}").append(pstrSpliter);
	}

	/**
	 * A null key yields null. Any name other than these four goes to the parent lookup.
	 */
	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		if (pstrKey.equals("film_id"))
			return mFilmId;

		if (pstrKey.equals("comment_id"))
			return mCommentId;

		if (pstrKey.equals("reply_id"))
			return mReplyId;

		if (pstrKey.equals("reply_time"))
			return mReplyTime;

		return super.getSubFieldByName(pstrKey);
	}

}
