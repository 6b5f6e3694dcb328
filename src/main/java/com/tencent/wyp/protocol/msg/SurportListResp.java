/*
 * Response listing Surport items along with total_count, comment_id, action_id, is_like and scene.
 * Every field is created in the constructor with an empty or zero default. Three paths share these
 * fields: the getters; toJson, which writes the list and then the scalars in declaration order
 * inside "body"; and getSubFieldByName, which maps each JSON key back to its field.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.LongMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.Surport;

public class SurportListResp extends MsgResponse {

	protected ArrayMsgField<Surport> mList;
	/**
	 * total_count is held as a LongMsgField, as in ReplyListResp, while is_like and scene are
	 * IntMsgField starting at 0.
	 */
	protected LongMsgField mTotalCount;
	protected StringMsgField mCommentId;
	protected StringMsgField mActionId;
	protected IntMsgField mIsLike;
	protected IntMsgField mScene;

	public SurportListResp() {

		mList = new ArrayMsgField<Surport>("list", Surport.class);
		mTotalCount = new LongMsgField("total_count", 0L);
		mCommentId = new StringMsgField("comment_id", "");
		mActionId = new StringMsgField("action_id", "");
		mIsLike = new IntMsgField("is_like", 0);
		mScene = new IntMsgField("scene", 0);
	}

	public ArrayMsgField<Surport> getList() {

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

	public IntMsgField getIsLike() {

		return mIsLike;
	}

	public IntMsgField getScene() {

		return mScene;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mList.toJson(sbBuf);

		mTotalCount.toJson(sbBuf);

		mCommentId.toJson(sbBuf);

		mActionId.toJson(sbBuf);

		mIsLike.toJson(sbBuf);

		// scene is written last with an empty suffix, so the body closes right after it.
		mScene.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		// A null name returns null at once, and names not listed below go to MsgResponse.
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
		} else if (name.equals("is_like")) {
			return mIsLike;
		} else if (name.equals("scene")) {
			return mScene;
		}

		return super.getSubFieldByName(name);
	}
}
