/*
 * Response to cancel_surport holding the comment id and its like_count, an integer field that
 * reads 0 until set. toJson wraps both in a body object after the parent's output.
 * getSubFieldByName resolves the two names and sends any other name to MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class CancelSurportResp extends MsgResponse {
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
	protected IntMsgField mLikeCount = new IntMsgField("like_count", 0);

	public StringMsgField getCommentId()
	{
		return mCommentId;
	}

	public IntMsgField getLikeCount()
	{
		return mLikeCount;
	}

	public void toJson(StringBuilder sbBuf, String pstrSpliter) {
		super.toJson(sbBuf, ",");

		sbBuf.append("\"").append("body").append("\":").append("{");

		mCommentId.toJson(sbBuf);
		// The integer field is written last, with an empty separator argument.
		mLikeCount.toJson(sbBuf, "");

		sbBuf.append("}").append(pstrSpliter);
	}

	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		if (pstrKey.equals("comment_id"))
			return mCommentId;

		if (pstrKey.equals("like_count"))
			return mLikeCount;

		return super.getSubFieldByName(pstrKey);
	}

}
