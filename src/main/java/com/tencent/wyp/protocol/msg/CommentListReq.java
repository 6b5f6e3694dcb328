/*
 * Requests a list of comments for a film under the fixed comment/get_comment_list routing. The
 * integer fields count and offset start at 5 and 0, so a request sent untouched carries count 5
 * and offset 0. film_id, comment_id, scene and comment_type are sent alongside; the strings
 * default to empty and the integers to 0. toJson writes all six keys in declaration order inside a
 * body object after the parent's header. getSubFieldByName resolves the same six names before
 * deferring to MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class CommentListReq extends MsgRequest {
	/**
	 * count is the only integer field here that does not start at 0, so a request sent without
	 * changes carries count 5.
	 */
	protected IntMsgField mCount = new IntMsgField("count", 5);
	protected IntMsgField mOffset = new IntMsgField("offset", 0);
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
	protected IntMsgField mScene = new IntMsgField("scene", 0);
	protected IntMsgField mCommentType = new IntMsgField("comment_type", 0);

	public CommentListReq()
	{
		super("comment/get_comment_list", "yk.movie.commoncmd", "get_comment_list");
	}

	public IntMsgField getCount()
	{
		return mCount;
	}

	public IntMsgField getOffset()
	{
		return mOffset;
	}

	public StringMsgField getFilmId()
	{
		return mFilmId;
	}

	public StringMsgField getCommentId()
	{
		return mCommentId;
	}

	public IntMsgField getScene()
	{
		return mScene;
	}

	public IntMsgField getCommentType()
	{
		return mCommentType;
	}

	public void toJson(StringBuilder sbBuf, String pstrSpliter) {
		super.toJson(sbBuf, ",");

		sbBuf.append("\"").append("body").append("\":").append("{");

		mCount.toJson(sbBuf);
		mOffset.toJson(sbBuf);
		mFilmId.toJson(sbBuf);
		mCommentId.toJson(sbBuf);
		mScene.toJson(sbBuf);
		// comment_type is last and gets the empty separator argument; adding a key after it means
		// switching this call to the one-argument form.
		mCommentType.toJson(sbBuf, "");

		sbBuf.append("}").append(pstrSpliter);
	}

	/**
	 * Null returns null, and a name outside these six falls through to the parent lookup.
	 */
	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		if (pstrKey.equals("count"))
			return mCount;

		if (pstrKey.equals("offset"))
			return mOffset;

		if (pstrKey.equals("film_id"))
			return mFilmId;

		if (pstrKey.equals("comment_id"))
			return mCommentId;

		if (pstrKey.equals("scene"))
			return mScene;

		if (pstrKey.equals("comment_type"))
			return mCommentType;

		return super.getSubFieldByName(pstrKey);
	}

}
