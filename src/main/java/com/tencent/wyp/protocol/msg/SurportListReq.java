/*
 * Request for "comment/get_surport_list" with count, offset, comment_id and scene in its body.
 * count starts at 5 and offset at 0. The getters return the field objects, so callers change
 * values on them before toJson writes the MsgRequest fields and then the four body entries in
 * order.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class SurportListReq extends MsgRequest {

	protected IntMsgField mCount;
	protected IntMsgField mOffset;
	protected StringMsgField mCommentId;
	protected IntMsgField mScene;

	public SurportListReq() {
		super("comment/get_surport_list", "yk.movie.commoncmd",
				"get_surport_list");

		mCount = new IntMsgField("count", 5);
		mOffset = new IntMsgField("offset", 0);
		mCommentId = new StringMsgField("comment_id", "");
		mScene = new IntMsgField("scene", 0);
	}

	public IntMsgField getCount() {

		return mCount;
	}

	public IntMsgField getOffset() {

		return mOffset;
	}

	public StringMsgField getCommentId() {

		return mCommentId;
	}

	public IntMsgField getScene() {

		return mScene;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mCount.toJson(sbBuf);

		mOffset.toJson(sbBuf);

		mCommentId.toJson(sbBuf);

		mScene.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		// The keys checked here are spelled as in the constructor, so a renamed key must change in
		// both places or the lookup falls through to MsgRequest.
		if (name.equals("count")) {
			return mCount;
		} else if (name.equals("offset")) {
			return mOffset;
		} else if (name.equals("comment_id")) {
			return mCommentId;
		} else if (name.equals("scene")) {
			return mScene;
		}

		return super.getSubFieldByName(name);
	}
}
