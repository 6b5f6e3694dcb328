/*
 * Holds one comment's display data in mutable fields, read and written through getters and setters
 * named after those fields. It can be built empty or from a protocol Comment, and the Comment
 * constructor copies only the comment id. Most values are plain strings and ints, but the time and
 * the protocol photo list keep their protocol field types, so readers unwrap them themselves. Two
 * more photo lists sit beside them: PublishMoviePhotoBean items and CommentPhotosBean items, both
 * stored by reference.
 */
package com.tencent.wyp.bean.postcomment;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.bean.trends.CommentPhotosBean;
import com.tencent.wyp.protocol.field.Comment;
import com.tencent.wyp.protocol.field.CommentPhotoList;

import java.util.ArrayList;

public class CommentBean {
	protected String mUserId;
	protected String mActionId;
	protected String mCommentId;
	protected String mHeadimgUrl;
	protected String mNickName;
	protected String mRemark;
	protected String mComment;
	protected String mVideoUrl;
	/**
	 * Kept as the protocol StringMsgField rather than a String, so callers must unwrap the value
	 * themselves.
	 */
	protected StringMsgField mTime;
	protected String mFilmName;
	protected String mMusicId;
	protected int mScore;
	protected String mFilmId;
	/**
	 * Nothing in this class converts this list into commentPhotoList or list, so the three photo
	 * lists are set independently of each other.
	 */
	protected ArrayMsgField<CommentPhotoList> mList;
	protected int mSurpportCount;
	/**
	 * Not filled by either constructor, so it stays null until setList is called.
	 */
	private ArrayList<PublishMoviePhotoBean> list;
	private ArrayList<CommentPhotosBean> commentPhotoList;
	
	
	/**
	 * Returns the stored reference, so changes made through it show up in this bean; null until
	 * setCommentPhotoList runs.
	 */
	public ArrayList<CommentPhotosBean> getCommentPhotoList() {
		return commentPhotoList;
	}

	public void setCommentPhotoList(ArrayList<CommentPhotosBean> commentPhotoList) {
		this.commentPhotoList = commentPhotoList;
	}

	public String getmUserId() {
		return mUserId;
	}

	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	public String getmActionId() {
		return mActionId;
	}

	public void setmActionId(String mActionId) {
		this.mActionId = mActionId;
	}

	public String getmCommentId() {
		return mCommentId;
	}

	public void setmCommentId(String mCommentId) {
		this.mCommentId = mCommentId;
	}


	public String getmHeadimgUrl() {
		return mHeadimgUrl;
	}


	public void setmHeadimgUrl(String mHeadimgUrl) {
		this.mHeadimgUrl = mHeadimgUrl;
	}


	public String getmNickName() {
		return mNickName;
	}


	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}


	public String getmRemark() {
		return mRemark;
	}


	public void setmRemark(String mRemark) {
		this.mRemark = mRemark;
	}

	public String getmComment() {
		return mComment;
	}


	public void setmComment(String mComment) {
		this.mComment = mComment;
	}


	public String getmVideoUrl() {
		return mVideoUrl;
	}


	public void setmVideoUrl(String mVideoUrl) {
		this.mVideoUrl = mVideoUrl;
	}


	public StringMsgField getmTime() {
		return mTime;
	}


	public void setmTime(StringMsgField mTime) {
		this.mTime = mTime;
	}




	public String getmFilmName() {
		return mFilmName;
	}




	public void setmFilmName(String mFilmName) {
		this.mFilmName = mFilmName;
	}




	public String getmMusicId() {
		return mMusicId;
	}




	public void setmMusicId(String mMusicId) {
		this.mMusicId = mMusicId;
	}




	public int getmScore() {
		return mScore;
	}




	public void setmScore(int mScore) {
		this.mScore = mScore;
	}




	public String getmFilmId() {
		return mFilmId;
	}




	public void setmFilmId(String mFilmId) {
		this.mFilmId = mFilmId;
	}




	public ArrayMsgField<CommentPhotoList> getmList() {
		return mList;
	}




	public void setmList(ArrayMsgField<CommentPhotoList> mList) {
		this.mList = mList;
	}


	/**
	 * Copies only the comment id; every other field keeps its default (null or 0) until a setter
	 * runs. A null comment, or a null id field, throws NullPointerException here.
	 */
	public CommentBean(Comment comment) {
		mCommentId = comment.getCommentId().getValue();
	}
	/**
	 * For callers that fill every field through the setters.
	 */
	public CommentBean() {
	}

	public int getmSurpportCount() {
		return mSurpportCount;
	}

	public void setmSurpportCount(int mSurpportCount) {
		this.mSurpportCount = mSurpportCount;
	}

	public ArrayList<PublishMoviePhotoBean> getList() {
		return list;
	}

	public void setList(ArrayList<PublishMoviePhotoBean> list) {
		this.list = list;
	}


}
