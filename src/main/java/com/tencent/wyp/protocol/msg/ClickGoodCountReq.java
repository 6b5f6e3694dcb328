/*
 * Asks for the surport count on a comment, identified by film, comment and action ids that are
 * strings and default to empty. The constructor fixes the get_surport_count routing. toJson places
 * the ids in a body object in that order after the parent's header. getSubFieldByName maps the
 * three names back to them and defers other names to MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class ClickGoodCountReq extends MsgRequest {
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
	protected StringMsgField mActionId = new StringMsgField("action_id", "");

	public ClickGoodCountReq()
	{
		// The body keys are the same as in ClickGoodReq; only these routing strings tell the two
		// messages apart.
		super("comment/get_surport_count", "yk.movie.commoncmd", "get_surport_count");
	}

	public StringMsgField getFilmId()
	{
		return mFilmId;
	}

	public StringMsgField getCommentId()
	{
		return mCommentId;
	}

	public StringMsgField getActionId()
	{
		return mActionId;
	}

	public void toJson(StringBuilder sbBuf, String pstrSpliter) {
		super.toJson(sbBuf, ",");

		sbBuf.append("\"").append("body").append("\":").append("{");

		mFilmId.toJson(sbBuf);
		mCommentId.toJson(sbBuf);
		mActionId.toJson(sbBuf, "");

		sbBuf.append("}").append(pstrSpliter);
	}

	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		if (pstrKey.equals("film_id"))
			return mFilmId;

		if (pstrKey.equals("comment_id"))
			return mCommentId;

		if (pstrKey.equals("action_id"))
			return mActionId;

		return super.getSubFieldByName(pstrKey);
	}

}
