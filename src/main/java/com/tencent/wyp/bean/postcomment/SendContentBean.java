/*
 * Holds a comment being published (name, score, text, film id, type, music, identification, a
 * count and the attached IssueCommentPhotoBean list) behind plain getters and setters. String
 * fields start as empty strings and ints at 0.
 */
package com.tencent.wyp.bean.postcomment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发布评论用的内容
 * 
 *
 */
public class SendContentBean implements Serializable{
	protected String mName="";
	protected int mScore;
	protected String mContent="";
	protected String mFilmId="";
	protected int mType;
	protected String mMusic="";
	protected String mIdentification="";
	protected int mCount;
	/**
	 * Null at construction; getIssueCommentPhoto creates it on first read.
	 */
	private ArrayList<IssueCommentPhotoBean> issueCommentPhoto;
	
	
	
	public String getName() {
		return mName;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	public int getScore() {
		return mScore;
	}
	public void setScore(int mScore) {
		this.mScore = mScore;
	}
	public String getContent() {
		return mContent;
	}
	public void setContent(String mContent) {
		this.mContent = mContent;
	}
	public String getFilmId() {
		return mFilmId;
	}
	public void setFilmId(String mFilmId) {
		this.mFilmId = mFilmId;
	}
	public int getType() {
		return mType;
	}
	public void setType(int mType) {
		this.mType = mType;
	}
	public String getMusic() {
		return mMusic;
	}
	public void setMusic(String mMusic) {
		this.mMusic = mMusic;
	}
	public String getIdentification() {
		return mIdentification;
	}
	public void setIdentification(String mIdentification) {
		this.mIdentification = mIdentification;
	}
	/**
	 * Creates an empty list on the first call and returns that same instance afterward, so callers
	 * can add photos to it directly. Passing null to setIssueCommentPhoto makes the next call
	 * build a fresh empty list.
	 */
	public ArrayList<IssueCommentPhotoBean> getIssueCommentPhoto() {
		if(issueCommentPhoto==null){
			issueCommentPhoto = new ArrayList<IssueCommentPhotoBean>();
		}
		return issueCommentPhoto;
	}
	public void setIssueCommentPhoto(ArrayList<IssueCommentPhotoBean> issueCommentPhoto) {
		this.issueCommentPhoto = issueCommentPhoto;
	}
	public int getCount() {
		return mCount;
	}
	public void setCount(int count) {
		mCount = count;
	}
	
	

	
}
