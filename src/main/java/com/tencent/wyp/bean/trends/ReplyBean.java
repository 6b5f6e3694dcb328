/*
 * Holds one reply as plain strings for display and Java serialization. The Reply constructor
 * unwraps each of ten wrapped fields with getValue(); the no-argument constructor leaves every
 * field null for filling through setters.
 */
package com.tencent.wyp.bean.trends;

import com.tencent.wyp.protocol.field.Reply;

import java.io.Serializable;

public class ReplyBean implements Serializable {
	
	private String mReplyId;
	private String mUserId;
	private String mNickname;
	private String mHeadimgurl;
	private String  mTime;
    /**
     * mOpreplyId, mOpreplyUser and mOpreplyUserid are all filled from the Reply fields of the same
     * names, and are stored and returned without any checks.
     */
    private String mOpreplyId;
    private String mContent;
    private String mFilmCover;
    private String mOpreplyUser;
    private String mOpreplyUserid;
   
    public String getFilmCover() {
        return mFilmCover;
    }
    public void setFilmCover(String mFilmCover) {
        this.mFilmCover = mFilmCover;
    }
	public String getReplyId() {
		return mReplyId;
	}
	public void setReplyId(String mReplyId) {
		this.mReplyId = mReplyId;
	}
	public String getUserId() {
		return mUserId;
	}
	public void setUserId(String mUserId) {
		this.mUserId = mUserId;
	}
	public String getNickname() {
		return mNickname;
	}
	public void setNickname(String mNickname) {
		this.mNickname = mNickname;
	}
	public String getHeadimgurl() {
		return mHeadimgurl;
	}
	public void setHeadimgurl(String mHeadimgurl) {
		this.mHeadimgurl = mHeadimgurl;
	}
	public String getTime() {
		return mTime;
	}
	public void setTime(String mTime) {
		this.mTime = mTime;
	}
	public String getOpreplyId() {
		return mOpreplyId;
	}
	public void setOpreplyId(String mOpreplyId) {
		this.mOpreplyId = mOpreplyId;
	}
	public String getContent() {
		return mContent;
	}
	public void setContent(String mContent) {
		this.mContent = mContent;
	}
    public String getOpreplyUser() {
        return mOpreplyUser;
    }
    public void setOpreplyUser(String mOpreplyUser) {
        this.mOpreplyUser = mOpreplyUser;
    }
    public String getOpreplyUserid() {
        return mOpreplyUserid;
    }
    public void setOpreplyUserid(String mOpreplyUserid) {
        this.mOpreplyUserid = mOpreplyUserid;
    }
    //根据服务器返回的数据得到ReplyBean
    public ReplyBean(Reply _Reply){   
     
        // The Reply and all ten wrappers must be non-null, or getValue() throws
        // NullPointerException before the bean is complete.
        mReplyId = _Reply.getReplyId().getValue();    
        mUserId = _Reply.getUserId().getValue(); 
        mNickname = _Reply.getNickName().getValue();
        mHeadimgurl = _Reply.getHeadimgUrl().getValue();
        mTime = _Reply.getTime().getValue();
        mOpreplyId = _Reply.getOpreplyId().getValue(); 
        mContent = _Reply.getContent().getValue();
        // The film cover is copied together with the reply text, so it is set whenever this
        // constructor is used.
        mFilmCover = _Reply.getFilmCover().getValue();
        mOpreplyUser = _Reply.getOpreplyUser().getValue();
        mOpreplyUserid = _Reply.getOpreplyUserid().getValue(); 
    } 
	/**
	 * All fields stay null until their setters are called. Every field is a String, so default
	 * Java serialization covers the whole bean.
	 */
	public ReplyBean(){
		
	}
    
}
