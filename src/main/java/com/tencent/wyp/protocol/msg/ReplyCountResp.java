/*
 * Response for a reply count: an integer total_count plus comment_id and action_id strings, built
 * with 0 and empty defaults. toJson writes the MsgResponse fields and then these three under
 * "body". getSubFieldByName returns the matching field or asks MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class ReplyCountResp extends MsgResponse {

	protected IntMsgField mTotalCount;
	protected StringMsgField mCommentId;
	protected StringMsgField mActionId;

	public ReplyCountResp() {

		mTotalCount = new IntMsgField("total_count", 0);
		mCommentId = new StringMsgField("comment_id", "");
		mActionId = new StringMsgField("action_id", "");
	}

	public IntMsgField getTotalCount() {

		return mTotalCount;
	}

	public StringMsgField getCommentId() {

		return mCommentId;
	}

	public StringMsgField getActionId() {

		return mActionId;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mTotalCount.toJson(sbBuf);

		mCommentId.toJson(sbBuf);

		mActionId.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		// total_count is an IntMsgField here, while ReplyListResp holds its total_count as a
		// LongMsgField, so code reading both must not assume one type.
		if (name.equals("total_count")) {
			return mTotalCount;
		} else if (name.equals("comment_id")) {
			return mCommentId;
		} else if (name.equals("action_id")) {
			return mActionId;
		}

		return super.getSubFieldByName(name);
	}
}
