/*
 * Requests one comment by film_id and comment_id, both empty strings by default, under the fixed
 * comment/get_comment routing. toJson places the two ids in a body object after the parent's
 * header. getSubFieldByName maps them back and defers any other name to MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class CommentReq extends MsgRequest {
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");

	public CommentReq()
	{
		super("comment/get_comment", "yk.movie.commoncmd", "get_comment");
	}

	public StringMsgField getFilmId()
	{
		return mFilmId;
	}

	public StringMsgField getCommentId()
	{
		return mCommentId;
	}

	public void toJson(StringBuilder sbBuf, String pstrSpliter) {
		super.toJson(sbBuf, ",");

		sbBuf.append("\"").append("body").append("\":").append("{");

		mFilmId.toJson(sbBuf);
		// comment_id is the last key, so it is written with the empty separator argument.
		mCommentId.toJson(sbBuf, "");

		sbBuf.append("}").append(pstrSpliter);
	}

	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		if (pstrKey.equals("film_id"))
			return mFilmId;

		if (pstrKey.equals("comment_id"))
			return mCommentId;

		return super.getSubFieldByName(pstrKey);
	}

}
