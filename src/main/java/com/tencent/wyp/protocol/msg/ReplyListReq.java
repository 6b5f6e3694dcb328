/*
 * Request sent as "comment/get_reply_list" with count, offset, order_type, comment_id and scene in
 * its body. toJson writes the MsgRequest fields and then the five body fields in declaration
 * order. getSubFieldByName resolves each of those keys, and other names go to MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class ReplyListReq extends MsgRequest {

	protected IntMsgField mCount;
	protected IntMsgField mOffset;
	protected IntMsgField mOrderType;
	protected StringMsgField mCommentId;
	protected IntMsgField mScene;

	public ReplyListReq() {
		super("comment/get_reply_list", "yk.movie.commoncmd", "get_reply_list");

		// Unless changed through getCount or getOffset, a request goes out with count 5 and offset
		// 0. order_type and scene default to 0 and comment_id to empty.
		mCount = new IntMsgField("count", 5);
		mOffset = new IntMsgField("offset", 0);
		mOrderType = new IntMsgField("order_type", 0);
		mCommentId = new StringMsgField("comment_id", "");
		mScene = new IntMsgField("scene", 0);
	}

	public IntMsgField getCount() {

		return mCount;
	}

	public IntMsgField getOffset() {

		return mOffset;
	}

	public IntMsgField getOrderType() {

		return mOrderType;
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

		mOrderType.toJson(sbBuf);

		mCommentId.toJson(sbBuf);

		mScene.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("count")) {
			return mCount;
		} else if (name.equals("offset")) {
			return mOffset;
		} else if (name.equals("order_type")) {
			return mOrderType;
		} else if (name.equals("comment_id")) {
			return mCommentId;
		} else if (name.equals("scene")) {
			return mScene;
		}

		return super.getSubFieldByName(name);
	}
}
