/*
 * Serializable holder for one photo attached to an outgoing comment: a sequence number, a photo
 * URL, two ints named IsOpen and State, and an identification string. Each is read and written
 * through a plain getter and setter.
 */
package com.tencent.wyp.bean.postcomment;

import java.io.Serializable;

/**
 * 评论图片Bean
 *
 */

public class IssueCommentPhotoBean implements Serializable {
	/**
	 * Ints default to 0 and strings to null until the setters run; no setter checks ranges.
	 */
	protected int mSeqno;
	protected String mPhotoUrl;
	protected int mIsOpen;
	protected int mState;
	protected String mIdentification;
	
	
	
	public int getSeqno() {
		return mSeqno;
	}
	public void setSeqno(int mSeqno) {
		this.mSeqno = mSeqno;
	}
	public String getPhotoUrl() {
		return mPhotoUrl;
	}
	public void setPhotoUrl(String mPhotoUrl) {
		this.mPhotoUrl = mPhotoUrl;
	}
	public int getIsOpen() {
		return mIsOpen;
	}
	public void setIsOpen(int mIsOpen) {
		this.mIsOpen = mIsOpen;
	}
	public int getState() {
		return mState;
	}
	public void setState(int mState) {
		this.mState = mState;
	}
	
	
	
	public String getIdentification() {
		return mIdentification;
	}
	public void setIdentification(String mIdentification) {
		this.mIdentification = mIdentification;
	}
	
}
