/*
 * Holds the answer to a click-good query: an integer is_like value defaulting to 0 and the comment
 * id it refers to. The pair is serialised as one JSON object and can be looked up by wire name.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryClickGoodResult extends MsgField {
	protected IntMsgField mIsLike = new IntMsgField("is_like", 0);
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");

	public QueryClickGoodResult() {
		this("");
	}

	public QueryClickGoodResult(String name) {
		super(name);
	}

	public IntMsgField getIsLike() {
		return mIsLike;
	}

	public StringMsgField getCommentId() {
		return mCommentId;
	}

	public void toJson(StringBuilder sbBuf, String sbCiter) {
		sbBuf.append("{");

		mIsLike.toJson(sbBuf);
		// Only the last field receives the empty-string argument, matching how toJson ends its own
		// object with sbCiter.
		mCommentId.toJson(sbBuf, "");

		sbBuf.append("}").append(sbCiter);
	}

	public MsgField getSubFieldByName(String strName) {
		if (strName == null)
			return null;

		if (strName.equals("is_like"))
			return mIsLike;
		if (strName.equals("comment_id"))
			return mCommentId;

		return super.getSubFieldByName(strName);
	}
}
