/*
 * Request for "comment/get_reply_count" naming a comment, a film and an action by string ids, all
 * empty until set. toJson appends the MsgRequest fields, passing "," as their suffix, then a
 * "body" object with comment_id, film_id and action_id in that order. getSubFieldByName finds each
 * field by the same key.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class ReplyCountReq extends MsgRequest {

	protected StringMsgField mCommentId;
	protected StringMsgField mFilmId;
	protected StringMsgField mActionId;

	public ReplyCountReq() {
		super("comment/get_reply_count", "yk.movie.commoncmd",
				"get_reply_count");

		mCommentId = new StringMsgField("comment_id", "");
		mFilmId = new StringMsgField("film_id", "");
		mActionId = new StringMsgField("action_id", "");
	}

	public StringMsgField getCommentId() {

		return mCommentId;
	}

	public StringMsgField getFilmId() {

		return mFilmId;
	}

	public StringMsgField getActionId() {

		return mActionId;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mCommentId.toJson(sbBuf);

		mFilmId.toJson(sbBuf);

		// action_id closes the body with an empty suffix, so "}" follows it directly.
		mActionId.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("comment_id")) {
			return mCommentId;
		} else if (name.equals("film_id")) {
			return mFilmId;
		} else if (name.equals("action_id")) {
			return mActionId;
		}

		return super.getSubFieldByName(name);
	}
}
