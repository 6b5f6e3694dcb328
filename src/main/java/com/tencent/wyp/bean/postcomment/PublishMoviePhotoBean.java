/*
 * Carries one photo through comment publishing. It is either built from a protocol MoviePhoto,
 * copying URLs, ids, author details, the support count and the comment text, or built empty and
 * filled with local image paths, an id and a selection flag. Two selection values coexist, the int
 * mIsSelected copied from MoviePhoto and the boolean isSelected, and neither one updates the
 * other. A Bitmap and a linked CommentBean can also be attached by reference.
 */
package com.tencent.wyp.bean.postcomment;

import android.graphics.Bitmap;

import com.tencent.wyp.protocol.field.MoviePhoto;

import java.io.Serializable;

/**
 * 发布评论用的图片类
 */
public class PublishMoviePhotoBean implements Serializable{
	protected String mPhotoSmallUrl;
	protected String mPhotoUrl;
	protected int mIsSelected;
	protected String mCommentId;
	protected int mSeqno;
	protected String mFilmId;
	protected String mFilmName;
	protected String mAuthor;
	protected int mSurportCnt;
	protected String mNickName;
	protected String mRemark;
	protected String mHeadImg;
	protected String mContent;
	protected CommentBean commentBean;
	protected int mTotalCount;
	/**
	 * These public fields also have getters and setters, so a direct write and a setter call
	 * change the same value.
	 */
	public String imagePath;
	public String thumbnailPath;
	public String imageId;
	/**
	 * Starts false; isSelected() reads only this boolean, never the int mIsSelected.
	 */
	public boolean isSelected = false;
	private Bitmap bitmap;
	
	public PublishMoviePhotoBean() {
		
	}
	/**
	 * Reads every value through getValue(), so mMoviePhoto and each field it returns must be
	 * non-null. mFilmName, commentBean, mTotalCount, the bitmap and the local path fields are not
	 * set here and keep their defaults.
	 */
	public PublishMoviePhotoBean(MoviePhoto mMoviePhoto) {
		this.mPhotoSmallUrl = mMoviePhoto.getPhotoSmallUrl().getValue();
		this.mPhotoUrl = mMoviePhoto.getPhotoUrl().getValue();
		this.mIsSelected = mMoviePhoto.getIsSelected().getValue();
		this.mCommentId = mMoviePhoto.getCommentId().getValue();
		this.mSeqno = mMoviePhoto.getSeqno().getValue();
		this.mFilmId = mMoviePhoto.getFilmId().getValue();
		this.mAuthor = mMoviePhoto.getAuthor().getValue();
		this.mNickName = mMoviePhoto.getNickname().getValue();
		this.mSurportCnt = mMoviePhoto.getSurportCnt().getValue();
		this.mRemark = mMoviePhoto.getRemark().getValue();
		this.mHeadImg = mMoviePhoto.getHeadimg().getValue();
		// The MoviePhoto comment text is stored in mContent and read back through getContent().
		this.mContent = mMoviePhoto.getComment().getValue();
	}
	
	
	
	/**
	 * Neither constructor fills mTotalCount, so this returns 0 until setTotalCount runs.
	 */
	public int getTotalCount() {
		return mTotalCount;
	}
	public void setTotalCount(int totalCount) {
		mTotalCount = totalCount;
	}
	
	
	/**
	 * Returns the stored reference; null unless setCommentBean has run.
	 */
	public CommentBean getCommentBean() {
		return commentBean;
	}

	public void setCommentBean(CommentBean commentBean) {
		this.commentBean = commentBean;
	}

	public boolean isSelected() {
		return isSelected;
	}
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}




	public String getCommentId() {
		return mCommentId;
	}




	public void setCommentId(String mCommentId) {
		this.mCommentId = mCommentId;
	}




	public int getSeqno() {
		return mSeqno;
	}




	public void setSeqno(int mSeqno) {
		this.mSeqno = mSeqno;
	}




	public String getFilmId() {
		return mFilmId;
	}




	public void setFilmId(String mFilmId) {
		this.mFilmId = mFilmId;
	}




	/**
	 * mFilmName is not copied from MoviePhoto, so it stays null until setFilmName runs.
	 */
	public String getFilmName() {
		return mFilmName;
	}




	public void setFilmName(String mFilmName) {
		this.mFilmName = mFilmName;
	}




	public String getAuthor() {
		return mAuthor;
	}




	public void setAuthor(String mAuthor) {
		this.mAuthor = mAuthor;
	}




	public int getSurportCnt() {
		return mSurportCnt;
	}




	public void setSurportCnt(int mSurportCnt) {
		this.mSurportCnt = mSurportCnt;
	}




	public String getNickName() {
		return mNickName;
	}




	public void setNickName(String mNickName) {
		this.mNickName = mNickName;
	}




	public String getRemark() {
		return mRemark;
	}




	public void setRemark(String mRemark) {
		this.mRemark = mRemark;
	}




	public String getHeadImg() {
		return mHeadImg;
	}




	public void setHeadImg(String mHeadImg) {
		this.mHeadImg = mHeadImg;
	}




	public String getContent() {
		return mContent;
	}




	public void setContent(String mContent) {
		this.mContent = mContent;
	}




	public String getPhotoSmallUrl() {
		return mPhotoSmallUrl;
	}




	public void setPhotoSmallUrl(String mPhotoSmallUrl) {
		this.mPhotoSmallUrl = mPhotoSmallUrl;
	}




	/**
	 * Returns the int copied from MoviePhoto, which is separate from the boolean returned by
	 * isSelected().
	 */
	public int getmIsSelected() {
		return mIsSelected;
	}




	public void setmIsSelected(int mIsSelected) {
		this.mIsSelected = mIsSelected;
	}




	public String getPhotoUrl() {
		return mPhotoUrl;
	}




	public void setPhotoUrl(String mPhotoUrl) {
		this.mPhotoUrl = mPhotoUrl;
	}


}
