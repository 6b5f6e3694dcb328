/*
 * Holds one piece of film music: name, id, singer, type code, URLs, writer, film id and modify
 * time, all read from a MusicInfoResp. It also keeps a display label derived from the type code,
 * plus a film name, a play state and a comment count that only the setters fill. Both the
 * constructor and setmType turn codes 1 to 3 into the theme-song, interlude or ending-song label.
 */
package com.tencent.wyp.bean.trends;

import com.tencent.wyp.protocol.msg.MusicInfoResp;

import java.io.Serializable;

public class MusicInfoBean implements Serializable{
	protected String mMusicName;
	protected String mMusicid;
	protected String mSinger;
	protected int mType;
	/**
	 * Starts as "" so the label is never null when the type code has no label.
	 */
	private  String mTypeTips = "";
	protected String mMusicurl;
	protected String mWriter;
	protected String mFilmid;
	protected String mImgurl;
	protected String mModifytime;
	private String mFilmName;
	/**
	 * Play state and comment count are not read from the response, so they stay 0 until set.
	 */
	private int mPlayState;
	private int commentCount;
	
	public MusicInfoBean(){}
	public String getFilmName() {
		return mFilmName;
	}
	public void setFilmName(String mFilmName) {
		this.mFilmName = mFilmName;
	}
	
	public int getPlayState() {
		return mPlayState;
	}
	public void setPlayState(int mPlayState) {
		this.mPlayState = mPlayState;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	
	public String getTypeTips() {
		return mTypeTips;
	}
	public void setTypeTips(String mTypeTips) {
		this.mTypeTips = mTypeTips;
	}
	public String getmMusicid() {
		return mMusicid;
	}
	public void setmMusicid(String mMusicid) {
		this.mMusicid = mMusicid;
	}
	public String getmMusicName() {
		return mMusicName;
	}
	public void setmMusicName(String mMusicName) {
		this.mMusicName = mMusicName;
	}
	public String getmSinger() {
		return mSinger;
	}
	public void setmSinger(String mSinger) {
		this.mSinger = mSinger;
	}
	public int getmType() {
		return mType;
	}
	/**
	 * Codes other than 1 to 3 leave mTypeTips unchanged. Calling setmType(1) and then setmType(4)
	 * keeps the theme-song label while mType becomes 4.
	 */
	public void setmType(int mType) {
		this.mType = mType;
		switch(mType){
		case 1:
			this.mTypeTips="主题曲";
			break;
		case 2:
			this.mTypeTips="插曲";
			break;
		case 3:
			this.mTypeTips="片尾曲";
			break;
		}
	}
	public String getmMusicurl() {
		return mMusicurl;
	}
	public void setmMusicurl(String mMusicurl) {
		this.mMusicurl = mMusicurl;
	}
	public String getmWriter() {
		return mWriter;
	}
	public void setmWriter(String mWriter) {
		this.mWriter = mWriter;
	}
	public String getmImgurl() {
		return mImgurl;
	}
	public void setmImgurl(String mImgurl) {
		this.mImgurl = mImgurl;
	}
	public String getmModifytime() {
		return mModifytime;
	}
	public void setmModifytime(String mModifytime) {
		this.mModifytime = mModifytime;
	}
	public String getmFilmid() {
		return mFilmid;
	}

	public void setmFilmid(String mFilmid) {
		this.mFilmid = mFilmid;
	}

	//根据服务器返回的数据得到MusicInfoBean
	public MusicInfoBean(MusicInfoResp _MusicInfoResp){
		// The response and each of its nine wrappers must be non-null for getValue().
		mMusicName = _MusicInfoResp.getMusicName().getValue(); 
		mMusicid = _MusicInfoResp.getMusicid().getValue();
		mSinger = _MusicInfoResp.getSinger().getValue();
		mType = _MusicInfoResp.getType().getValue();
		mMusicurl = _MusicInfoResp.getMusicurl().getValue();
		mWriter = _MusicInfoResp.getWriter().getValue();
		
		mFilmid = _MusicInfoResp.getFilmid().getValue();
		mImgurl = _MusicInfoResp.getImgurl().getValue();
		mModifytime = _MusicInfoResp.getModifytime().getValue();
		
		// The label is set after mType is assigned, so getmType() already returns the response's
		// code. Any other code keeps the initial "".
		switch(getmType()){
		case 1:
			mTypeTips="主题曲";
			break;
		case 2:
			mTypeTips="插曲";
			break;
		case 3:
			mTypeTips="片尾曲";
			break;
		}
	}

}
