/*
 * Response holding a list of Reply items together with total_count, comment_id, action_id and
 * scene. The constructor creates every field with an empty or zero default. toJson emits them
 * under "body" after the MsgResponse fields, and getSubFieldByName reaches each field by its key,
 * so the list and the scalars are found the same way.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.LongMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.Reply;

public class ReplyListResp extends MsgResponse {

	protected ArrayMsgField<Reply> mList;
	/**
	 * A LongMsgField, unlike the int count fields elsewhere, so totals past the int range can be
	 * held.
	 */
	protected LongMsgField mTotalCount;
	protected StringMsgField mCommentId;
	protected StringMsgField mActionId;
	protected IntMsgField mScene;

	public ReplyListResp() {

		mList = new ArrayMsgField<Reply>("list", Reply.class);
		mTotalCount = new LongMsgField("total_count", 0L);
		mCommentId = new StringMsgField("comment_id", "");
		mActionId = new StringMsgField("action_id", "");
		mScene = new IntMsgField("scene", 0);
	}

	public ArrayMsgField<Reply> getList() {

		return mList;
	}

	public LongMsgField getTotalCount() {

		return mTotalCount;
	}

	public StringMsgField getCommentId() {

		return mCommentId;
	}

	public StringMsgField getActionId() {

		return mActionId;
	}

	public IntMsgField getScene() {

		return mScene;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		// The list comes first and uses the one-argument toJson, while scene at the end takes the
		// empty suffix before the brace.
		mList.toJson(sbBuf);

		mTotalCount.toJson(sbBuf);

		mCommentId.toJson(sbBuf);

		mActionId.toJson(sbBuf);

		mScene.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("list")) {
			return mList;
		} else if (name.equals("total_count")) {
			return mTotalCount;
		} else if (name.equals("comment_id")) {
			return mCommentId;
		} else if (name.equals("action_id")) {
			return mActionId;
		} else if (name.equals("scene")) {
			return mScene;
		}

		return super.getSubFieldByName(name);
	}
}
