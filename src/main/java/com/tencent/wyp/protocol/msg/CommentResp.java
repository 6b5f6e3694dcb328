/*
 * Holds the reply for one comment: twelve string fields, five integer fields and an array of
 * CommentPhoto entries, each bound to its wire key in the constructor. The same field instances
 * are used by every path through the class. Callers reach them through the getters,
 * getSubFieldByName returns them by key, and toJson writes them inside a "body" object after the
 * parent's own output. Because the instances are shared, a value set through one path is what the
 * other two see.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * Every field starts at an empty string or zero and the photo list starts empty, so a response
 * that nobody fills serializes with those defaults.
 */
public class CommentResp extends MsgResponse {

    protected StringMsgField mFilmId;
    protected StringMsgField mFilmName;
    protected StringMsgField mUserId;
    protected StringMsgField mCommentId;
    protected StringMsgField mActionId;
    protected StringMsgField mHeadimgUrl;
    protected StringMsgField mNickName;
    protected StringMsgField mRemark;
    protected StringMsgField mComment;
    protected StringMsgField mTime;
    protected StringMsgField mMusicId;
    protected StringMsgField mVideoUrl;
    protected IntMsgField mScore;
    protected IntMsgField mUserType;
    protected IntMsgField mReplyCount;
    /**
     * getSubFieldByName matches the literal "surport_count", so the key given here and the string
     * tested in that lookup must stay identical or name lookups will miss this field.
     */
    protected IntMsgField mSurportCount;
    protected IntMsgField mIsLike;
    /**
     * The constructor passes CommentPhoto.class next to the key because type erasure leaves the
     * generic parameter unavailable at run time, so ArrayMsgField needs the element class handed
     * to it explicitly.
     */
    protected ArrayMsgField<com.tencent.wyp.protocol.field.CommentPhoto> mList;

    public CommentResp() {
        this.mFilmId = new StringMsgField("film_id", "");
        this.mFilmName = new StringMsgField("film_name", "");
        this.mUserId = new StringMsgField("user_id", "");
        this.mCommentId = new StringMsgField("comment_id", "");
        this.mActionId = new StringMsgField("action_id", "");
        this.mHeadimgUrl = new StringMsgField("headimg_url", "");
        this.mNickName = new StringMsgField("nick_name", "");
        this.mRemark = new StringMsgField("remark", "");
        this.mComment = new StringMsgField("comment", "");
        this.mTime = new StringMsgField("time", "");
        this.mMusicId = new StringMsgField("music_id", "");
        this.mVideoUrl = new StringMsgField("video_url", "");
        this.mScore = new IntMsgField("score", 0);
        this.mUserType = new IntMsgField("user_type", 0);
        this.mReplyCount = new IntMsgField("reply_count", 0);
        this.mSurportCount = new IntMsgField("surport_count", 0);
        this.mIsLike = new IntMsgField("is_like", 0);
        this.mList = new ArrayMsgField<com.tencent.wyp.protocol.field.CommentPhoto>("list", com.tencent.wyp.protocol.field.CommentPhoto.class);
    }

    /**
     * Returns the field object held by this response, not a copy, so a caller reads or sets the
     * value on it directly; every getter below works the same way.
     */
    public StringMsgField getFilmId() {
        return this.mFilmId;
    }

    public StringMsgField getFilmName() {
        return this.mFilmName;
    }

    public StringMsgField getUserId() {
        return this.mUserId;
    }

    public StringMsgField getCommentId() {
        return this.mCommentId;
    }

    public StringMsgField getActionId() {
        return this.mActionId;
    }

    public StringMsgField getHeadimgUrl() {
        return this.mHeadimgUrl;
    }

    public StringMsgField getNickName() {
        return this.mNickName;
    }

    public StringMsgField getRemark() {
        return this.mRemark;
    }

    public StringMsgField getComment() {
        return this.mComment;
    }

    public StringMsgField getTime() {
        return this.mTime;
    }

    public StringMsgField getMusicId() {
        return this.mMusicId;
    }

    public StringMsgField getVideoUrl() {
        return this.mVideoUrl;
    }

    public IntMsgField getScore() {
        return this.mScore;
    }

    public IntMsgField getUserType() {
        return this.mUserType;
    }

    public IntMsgField getReplyCount() {
        return this.mReplyCount;
    }

    public IntMsgField getSurportCount() {
        return this.mSurportCount;
    }

    public IntMsgField getIsLike() {
        return this.mIsLike;
    }

    public ArrayMsgField<com.tencent.wyp.protocol.field.CommentPhoto> getList() {
        return this.mList;
    }

    /**
     * Calls the parent first with "," so the "body" key that follows is separated from the
     * parent's output. Then it writes each field in declaration order, closes the object and
     * appends strDelimit, which lets the caller choose what follows the whole message. The photo
     * list comes last and is the only field given an empty delimiter; the earlier fields use the
     * one-argument overload.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mFilmId.toJson(sbBuf);
        this.mFilmName.toJson(sbBuf);
        this.mUserId.toJson(sbBuf);
        this.mCommentId.toJson(sbBuf);
        this.mActionId.toJson(sbBuf);
        this.mHeadimgUrl.toJson(sbBuf);
        this.mNickName.toJson(sbBuf);
        this.mRemark.toJson(sbBuf);
        this.mComment.toJson(sbBuf);
        this.mTime.toJson(sbBuf);
        this.mMusicId.toJson(sbBuf);
        this.mVideoUrl.toJson(sbBuf);
        this.mScore.toJson(sbBuf);
        this.mUserType.toJson(sbBuf);
        this.mReplyCount.toJson(sbBuf);
        this.mSurportCount.toJson(sbBuf);
        this.mIsLike.toJson(sbBuf);
        this.mList.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    /**
     * Compares strName with each wire key in turn using case-sensitive equals and returns the
     * first match, so "score" yields mScore while "Score" falls through to the parent's lookup. A
     * null name returns null at once and never reaches the parent. Because this class's keys are
     * tested first, a key the parent also defines would resolve to the field here.
     */
    @Override
    public MsgField getSubFieldByName(String strName) {
        return (strName == null) ? null :
            strName.equals("film_id") ? this.mFilmId :
            strName.equals("film_name") ? this.mFilmName :
            strName.equals("user_id") ? this.mUserId :
            strName.equals("comment_id") ? this.mCommentId :
            strName.equals("action_id") ? this.mActionId :
            strName.equals("headimg_url") ? this.mHeadimgUrl :
            strName.equals("nick_name") ? this.mNickName :
            strName.equals("remark") ? this.mRemark :
            strName.equals("comment") ? this.mComment :
            strName.equals("time") ? this.mTime :
            strName.equals("music_id") ? this.mMusicId :
            strName.equals("video_url") ? this.mVideoUrl :
            strName.equals("score") ? this.mScore :
            strName.equals("user_type") ? this.mUserType :
            strName.equals("reply_count") ? this.mReplyCount :
            strName.equals("surport_count") ? this.mSurportCount :
            strName.equals("is_like") ? this.mIsLike :
            strName.equals("list") ? this.mList :
            super.getSubFieldByName(strName);
    }
}
