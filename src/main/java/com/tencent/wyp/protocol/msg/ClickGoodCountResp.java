/*
 * Carries a count result: total_count, an integer defaulting to 0, together with the action and
 * comment ids it refers to. toJson writes total_count first and comment_id last inside the body
 * object. getSubFieldByName resolves all three names and otherwise asks MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class ClickGoodCountResp extends MsgResponse {
	protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);
	protected StringMsgField mActionId = new StringMsgField("action_id", "");
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");

	public IntMsgField getTotalCount()
	{
		return mTotalCount;
	}

	public StringMsgField getActionId()
	{
		return mActionId;
	}

	public StringMsgField getCommentId()
	{
		return mCommentId;
	}

	public void toJson(StringBuilder sbBuf, String pstrSpliter) {
		super.toJson(sbBuf, ",");

		sbBuf.append("\"").append("body").append("\":").append("{");

		mTotalCount.toJson(sbBuf);
		mActionId.toJson(sbBuf);
		// comment_id, not action_id, is the last key here, so it is the one that takes the empty
		// separator argument.
		mCommentId.toJson(sbBuf, "");

		sbBuf.append("}").append(pstrSpliter);
	}

	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		if (pstrKey.equals("total_count"))
			return mTotalCount;

		if (pstrKey.equals("action_id"))
			return mActionId;

		if (pstrKey.equals("comment_id"))
			return mCommentId;

		return super.getSubFieldByName(pstrKey);
	}

}
