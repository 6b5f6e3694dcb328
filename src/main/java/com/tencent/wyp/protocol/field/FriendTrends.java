/*
 * Combines a comment record (comment, action and user ids, owner, nick name, remark, head image,
 * score, time, text, film and music ids, video URL, user type) with a nested ReplyListResp and an
 * array of FriendPhotos. toJson writes twelve fields, then the nested message under a hand-written
 * replyListResp key, then three more fields, and finally the photo array, all inside one JSON
 * object. getSubFieldByName resolves each of the seventeen keys, including replyListResp, to the
 * object that holds its value, so a caller can walk into the nested message by name.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.msg.ReplyListResp;

public class FriendTrends extends MsgField
{
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
	protected StringMsgField mActionId = new StringMsgField("action_id", "");
	protected StringMsgField mOwner = new StringMsgField("owner", "");
	protected StringMsgField mUserId = new StringMsgField("user_id", "");
	protected StringMsgField mNickName = new StringMsgField("nick_name", "");
	protected StringMsgField mRemark = new StringMsgField("remark", "");
	protected StringMsgField mHeadimgUrl = new StringMsgField("headimg_url", "");
	protected IntMsgField mScore = new IntMsgField("score", 0);
	protected StringMsgField mTime = new StringMsgField("time", "");
	protected StringMsgField mComment = new StringMsgField("comment", "");
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	protected StringMsgField mFilmName = new StringMsgField("film_name", "");
	/**
	 * Because getSubFieldByName returns it, ReplyListResp must be assignable to MsgField; it is
	 * created with its no-argument constructor, so a new FriendTrends already has a nested message
	 * object to fill.
	 */
	protected ReplyListResp mReplyListResp = new ReplyListResp();
	protected StringMsgField mMusicId = new StringMsgField("music_id", "");
	protected StringMsgField mVideoUrl = new StringMsgField("video_url", "");
	/**
	 * user_type and score are the only integer scalars; every other scalar is a string that starts
	 * empty.
	 */
	protected IntMsgField mUserType = new IntMsgField("user_type", 0);
	/**
	 * Photo array of FriendPhotos elements, which write photo_url before seqno.
	 */
	protected ArrayMsgField<FriendPhotos> mList = new ArrayMsgField<FriendPhotos>("list", FriendPhotos.class);

	public FriendTrends()
	{
		this("");
	}

	public FriendTrends(String name)
	{
		super(name);
	}

	public StringMsgField getCommentId()
	{
		return mCommentId;
	}

	public StringMsgField getActionId()
	{
		return mActionId;
	}

	public StringMsgField getOwner()
	{
		return mOwner;
	}

	public StringMsgField getUserId()
	{
		return mUserId;
	}

	public StringMsgField getNickName()
	{
		return mNickName;
	}

	public StringMsgField getRemark()
	{
		return mRemark;
	}

	public StringMsgField getHeadimgUrl()
	{
		return mHeadimgUrl;
	}

	public IntMsgField getScore()
	{
		return mScore;
	}

	public StringMsgField getTime()
	{
		return mTime;
	}

	public StringMsgField getComment()
	{
		return mComment;
	}

	public StringMsgField getFilmId()
	{
		return mFilmId;
	}

	public StringMsgField getFilmName()
	{
		return mFilmName;
	}

	public ReplyListResp getReplyListResp()
	{
		return mReplyListResp;
	}

	public StringMsgField getMusicId()
	{
		return mMusicId;
	}

	public StringMsgField getVideoUrl()
	{
		return mVideoUrl;
	}

	public IntMsgField getUserType()
	{
		return mUserType;
	}

	public ArrayMsgField<FriendPhotos> getList()
	{
		return mList;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strContMark)
	{
		sbBuf.append("{");
		mCommentId.toJson(sbBuf);
		mActionId.toJson(sbBuf);
		mOwner.toJson(sbBuf);
		mUserId.toJson(sbBuf);
		mNickName.toJson(sbBuf);
		mRemark.toJson(sbBuf);
		mHeadimgUrl.toJson(sbBuf);
		mScore.toJson(sbBuf);
		mTime.toJson(sbBuf);
		mComment.toJson(sbBuf);
		mFilmId.toJson(sbBuf);
		mFilmName.toJson(sbBuf);
		// The nested message has no field name of its own, so its key and braces are written here,
		// between film_name and music_id.
		sbBuf.append("\"replyListResp\":{");
		mReplyListResp.toJson(sbBuf, "");
		// The comma is written literally because music_id follows; the nested call was given an
		// empty continuation mark, so no separator comes from it.
		sbBuf.append("},");
		mMusicId.toJson(sbBuf);
		mVideoUrl.toJson(sbBuf);
		mUserType.toJson(sbBuf);
		// The photo array is last and takes the empty mark before the closing brace.
		mList.toJson(sbBuf, "");
		sbBuf.append("}").append(strContMark);
	}

	@Override
	public MsgField getSubFieldByName(String strName)
	{
		// The camelCase key replyListResp returns the nested message itself and matches the key
		// written by toJson, while all other keys are snake_case; null short-circuits to null.
		return strName == null ? null :
			strName.equals("comment_id") ? mCommentId :
			strName.equals("action_id") ? mActionId :
			strName.equals("owner") ? mOwner :
			strName.equals("user_id") ? mUserId :
			strName.equals("nick_name") ? mNickName :
			strName.equals("remark") ? mRemark :
			strName.equals("headimg_url") ? mHeadimgUrl :
			strName.equals("score") ? mScore :
			strName.equals("time") ? mTime :
			strName.equals("comment") ? mComment :
			strName.equals("film_id") ? mFilmId :
			strName.equals("film_name") ? mFilmName :
			strName.equals("replyListResp") ? mReplyListResp :
			strName.equals("music_id") ? mMusicId :
			strName.equals("video_url") ? mVideoUrl :
			strName.equals("user_type") ? mUserType :
			strName.equals("list") ? mList :
			super.getSubFieldByName(strName);
	}

}
