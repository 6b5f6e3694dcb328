/*
 * Holds the comments returned for a film: a list field of Comment entries, the integers
 * total_count, score, friend_num and scene that default to 0, and a film_id string. toJson writes
 * the list first and film_id last inside the body object after the parent's output.
 * getSubFieldByName maps all six names to their field objects and falls back to MsgResponse for
 * the rest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.Comment;

public class CommentListResp extends MsgResponse {
	/**
	 * The raw ArrayMsgField constructor makes this an unchecked assignment; the class passed in is
	 * Comment.class, which matches the declared type argument.
	 */
	protected ArrayMsgField<Comment> mList = new ArrayMsgField("list", Comment.class);
	protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);
	protected IntMsgField mScore = new IntMsgField("score", 0);
	protected IntMsgField mFriendNum = new IntMsgField("friend_num", 0);
	protected IntMsgField mScene = new IntMsgField("scene", 0);
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");

	public ArrayMsgField<Comment> getList()
	{
		return mList;
	}

	public IntMsgField getTotalCount()
	{
		return mTotalCount;
	}

	public IntMsgField getScore()
	{
		return mScore;
	}

	public IntMsgField getFriendNum()
	{
		return mFriendNum;
	}

	public IntMsgField getScene()
	{
		return mScene;
	}

	public StringMsgField getFilmId()
	{
		return mFilmId;
	}

	public void toJson(StringBuilder sbBuf, String pstrSpliter) {
		super.toJson(sbBuf, ",");

		sbBuf.append("\"").append("body").append("\":").append("{");

		// The array field is written with the same one-argument call as the scalar fields that
		// follow it.
		mList.toJson(sbBuf);
		mTotalCount.toJson(sbBuf);
		mScore.toJson(sbBuf);
		mFriendNum.toJson(sbBuf);
		mScene.toJson(sbBuf);
		mFilmId.toJson(sbBuf, "");

		sbBuf.append("}").append(pstrSpliter);
	}

	/**
	 * For "list" this returns the whole array field, not one of its elements. A null key returns
	 * null.
	 */
	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		if (pstrKey.equals("list"))
			return mList;

		if (pstrKey.equals("total_count"))
			return mTotalCount;

		if (pstrKey.equals("score"))
			return mScore;

		if (pstrKey.equals("friend_num"))
			return mFriendNum;

		if (pstrKey.equals("scene"))
			return mScene;

		if (pstrKey.equals("film_id"))
			return mFilmId;

		return super.getSubFieldByName(pstrKey);
	}

}
