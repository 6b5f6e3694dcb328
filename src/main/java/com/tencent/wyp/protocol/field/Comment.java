/*
 * Describes one posted comment: who wrote it (user, action and comment ids, owner, nick name,
 * remark, head image), its text, video URL, time, film and music ids, an integer score and a
 * nested array of CommentPhotoList entries. toJson writes all fifteen members as one JSON object
 * in declaration order with the photo array last, and getSubFieldByName resolves each of the same
 * fifteen wire keys to its field object. Callers fill or read values through the returned field
 * objects, since no setters exist here.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class Comment extends MsgField
{
	protected StringMsgField mUserId = new StringMsgField("user_id", "");
	protected StringMsgField mActionId = new StringMsgField("action_id", "");
	protected StringMsgField mOwner = new StringMsgField("owner", "");
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
	protected StringMsgField mHeadimgUrl = new StringMsgField("headimg_url", "");
	protected StringMsgField mNickName = new StringMsgField("nick_name", "");
	protected StringMsgField mRemark = new StringMsgField("remark", "");
	protected StringMsgField mComment = new StringMsgField("comment", "");
	protected StringMsgField mVideoUrl = new StringMsgField("video_url", "");
	protected StringMsgField mTime = new StringMsgField("time", "");
	protected StringMsgField mFilmName = new StringMsgField("film_name", "");
	protected StringMsgField mMusicId = new StringMsgField("music_id", "");
	/**
	 * score is the only integer scalar here; every other scalar member is a string and starts as
	 * the empty string.
	 */
	protected IntMsgField mScore = new IntMsgField("score", 0);
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	/**
	 * Array whose elements are CommentPhotoList objects (integer seqno plus photo URL), not
	 * CommentPhoto or CommentList, which use the same keys.
	 */
	protected ArrayMsgField<CommentPhotoList> mList = new ArrayMsgField<CommentPhotoList>("list", CommentPhotoList.class);

	public Comment()
	{
		this("");
	}

	public Comment(String name)
	{
		super(name);
	}

	public StringMsgField getUserId()
	{
		return mUserId;
	}

	public StringMsgField getActionId()
	{
		return mActionId;
	}

	public StringMsgField getOwner()
	{
		return mOwner;
	}

	public StringMsgField getCommentId()
	{
		return mCommentId;
	}

	public StringMsgField getHeadimgUrl()
	{
		return mHeadimgUrl;
	}

	public StringMsgField getNickName()
	{
		return mNickName;
	}

	public StringMsgField getRemark()
	{
		return mRemark;
	}

	public StringMsgField getComment()
	{
		return mComment;
	}

	public StringMsgField getVideoUrl()
	{
		return mVideoUrl;
	}

	public StringMsgField getTime()
	{
		return mTime;
	}

	public StringMsgField getFilmName()
	{
		return mFilmName;
	}

	public StringMsgField getMusicId()
	{
		return mMusicId;
	}

	public IntMsgField getScore()
	{
		return mScore;
	}

	public StringMsgField getFilmId()
	{
		return mFilmId;
	}

	public ArrayMsgField<CommentPhotoList> getList()
	{
		return mList;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strContMark)
	{
		sbBuf.append("{");
		mUserId.toJson(sbBuf);
		mActionId.toJson(sbBuf);
		mOwner.toJson(sbBuf);
		mCommentId.toJson(sbBuf);
		mHeadimgUrl.toJson(sbBuf);
		mNickName.toJson(sbBuf);
		mRemark.toJson(sbBuf);
		mComment.toJson(sbBuf);
		mVideoUrl.toJson(sbBuf);
		mTime.toJson(sbBuf);
		mFilmName.toJson(sbBuf);
		mMusicId.toJson(sbBuf);
		mScore.toJson(sbBuf);
		mFilmId.toJson(sbBuf);
		// The photo array is written last with an empty continuation mark, so the closing brace
		// follows it directly; whichever member ends up last must keep this empty mark.
		mList.toJson(sbBuf, "");
		sbBuf.append("}").append(strContMark);
	}

	@Override
	public MsgField getSubFieldByName(String strName)
	{
		// Matching is exact and case-sensitive; the order of the tests does not matter because the
		// keys are distinct, and a null name yields null without reaching the parent lookup.
		return strName == null ? null :
			strName.equals("user_id") ? mUserId :
			strName.equals("action_id") ? mActionId :
			strName.equals("owner") ? mOwner :
			strName.equals("comment_id") ? mCommentId :
			strName.equals("headimg_url") ? mHeadimgUrl :
			strName.equals("nick_name") ? mNickName :
			strName.equals("remark") ? mRemark :
			strName.equals("comment") ? mComment :
			strName.equals("video_url") ? mVideoUrl :
			strName.equals("time") ? mTime :
			strName.equals("film_name") ? mFilmName :
			strName.equals("music_id") ? mMusicId :
			strName.equals("score") ? mScore :
			strName.equals("film_id") ? mFilmId :
			strName.equals("list") ? mList :
			super.getSubFieldByName(strName);
	}

}
