/*
 * Builds the request that adds a reply to a comment. Eight string fields, each keyed by its wire
 * name and empty by default, are filled through the getters. toJson then writes the inherited
 * header followed by a "body" object holding them in declaration order. getSubFieldByName maps the
 * same wire names back to the field objects and sends unknown names to MsgRequest, so a new field
 * has to be listed in both methods.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class AddReplyReq extends MsgRequest {
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
	protected StringMsgField mOpreplyId = new StringMsgField("opreply_id", "");
	protected StringMsgField mCommentUser = new StringMsgField("comment_user", "");
	protected StringMsgField mCommentUserid = new StringMsgField("comment_userid", "");
	protected StringMsgField mOpreplyUser = new StringMsgField("opreply_user", "");
	protected StringMsgField mOpreplyUserid = new StringMsgField("opreply_userid", "");
	protected StringMsgField mContent = new StringMsgField("content", "");

	public AddReplyReq()
	{
		// Fixes the three routing strings for this message; the first is a slash path whose last
		// segment, add_reply, is repeated as the third argument.
		super("comment/add_reply", "yk.movie.commoncmd", "add_reply");
	}

	public StringMsgField getFilmId()
	{
		return mFilmId;
	}

	public StringMsgField getCommentId()
	{
		return mCommentId;
	}

	public StringMsgField getOpreplyId()
	{
		return mOpreplyId;
	}

	public StringMsgField getCommentUser()
	{
		return mCommentUser;
	}

	public StringMsgField getCommentUserid()
	{
		return mCommentUserid;
	}

	public StringMsgField getOpreplyUser()
	{
		return mOpreplyUser;
	}

	public StringMsgField getOpreplyUserid()
	{
		return mOpreplyUserid;
	}

	public StringMsgField getContent()
	{
		return mContent;
	}

	/**
	 * The output is the parent's text followed by "body":{...} and then the caller's pstrSpliter.
	 * pstrSpliter is never passed to the parent, which always gets a comma, so the header and body
	 * are always joined by ",".
	 */
	public void toJson(StringBuilder sbBuf, String pstrSpliter) {
		super.toJson(sbBuf, ",");

		sbBuf.append("\"").append("body").append("\":").append("{");

		mFilmId.toJson(sbBuf);
		mCommentId.toJson(sbBuf);
		mOpreplyId.toJson(sbBuf);
		mCommentUser.toJson(sbBuf);
		mCommentUserid.toJson(sbBuf);
		mOpreplyUser.toJson(sbBuf);
		mOpreplyUserid.toJson(sbBuf);
		// The last field takes an explicit empty separator while the fields before it use the
		// one-argument form, so appending a field means giving the new last one this form instead.
		mContent.toJson(sbBuf, "");

		sbBuf.append("}").append(pstrSpliter);
	}

	/**
	 * Matching is exact and case-sensitive. A null key returns null before any comparison, and a
	 * name not listed here is looked up by the parent.
	 */
	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		if (pstrKey.equals("film_id"))
			return mFilmId;

		if (pstrKey.equals("comment_id"))
			return mCommentId;

		if (pstrKey.equals("opreply_id"))
			return mOpreplyId;

		if (pstrKey.equals("comment_user"))
			return mCommentUser;

		if (pstrKey.equals("comment_userid"))
			return mCommentUserid;

		if (pstrKey.equals("opreply_user"))
			return mOpreplyUser;

		if (pstrKey.equals("opreply_userid"))
			return mOpreplyUserid;

		if (pstrKey.equals("content"))
			return mContent;

		return super.getSubFieldByName(pstrKey);
	}

}
