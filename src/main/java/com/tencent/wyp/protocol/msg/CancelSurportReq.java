/*
 * Request for the cancel_surport command, carrying a comment id and an action id as strings that
 * default to empty. toJson writes them inside a body object after the parent's header.
 * getSubFieldByName maps comment_id and action_id to those fields before falling back to
 * MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class CancelSurportReq extends MsgRequest {
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
	protected StringMsgField mActionId = new StringMsgField("action_id", "");

	public CancelSurportReq()
	{
		super("comment/cancel_surport", "yk.movie.commoncmd", "cancel_surport");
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

		mCommentId.toJson(sbBuf);
		// action_id closes the body, so it gets the empty separator argument rather than the
		// one-argument form.
		mActionId.toJson(sbBuf, "");

		sbBuf.append("}").append(pstrSpliter);
	}

	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		if (pstrKey.equals("comment_id"))
			return mCommentId;

		if (pstrKey.equals("action_id"))
			return mActionId;

		return super.getSubFieldByName(pstrKey);
	}

}
