/*
 * Models one film photo as a JSON object of twelve sub-fields: image URLs, selection and sequence
 * ints, the owning comment and film ids, the author's details, and a support count. toJson writes
 * all twelve between braces in declaration order. getSubFieldByName returns the same field objects
 * by key and falls back to MsgField for any other name.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class MoviePhoto extends MsgField {

    /**
     * The no-argument form passes an empty name to the named constructor.
     */
    public MoviePhoto() {
        this("");
    }

    public MoviePhoto(String strName) {
        super(strName);
    }

    /**
     * Each getter returns the live field, so callers read and set values through it directly.
     */
    protected StringMsgField mPhotoSmallUrl = new StringMsgField("photo_small_url", "");

    public StringMsgField getPhotoSmallUrl() {
        return mPhotoSmallUrl;
    }

    protected StringMsgField mPhotoUrl = new StringMsgField("photo_url", "");

    public StringMsgField getPhotoUrl() {
        return mPhotoUrl;
    }

    /**
     * This key is camel-case, unlike its neighbours, and the lookup tests exactly "isSelected", so
     * "is_selected" would not find it.
     */
    protected IntMsgField mIsSelected = new IntMsgField("isSelected", 0);

    public IntMsgField getIsSelected() {
        return mIsSelected;
    }

    protected StringMsgField mCommentId = new StringMsgField("comment_id", "");

    public StringMsgField getCommentId() {
        return mCommentId;
    }

    protected IntMsgField mSeqno = new IntMsgField("seqno", 0);

    public IntMsgField getSeqno() {
        return mSeqno;
    }

    // 影片id
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");

    public StringMsgField getFilmId() {
        return mFilmId;
    }

    // 头像图片作者id
    protected StringMsgField mAuthor = new StringMsgField("author", "");

    public StringMsgField getAuthor() {
        return mAuthor;
    }

    /**
     * The key "surport_cnt" appears identically in the lookup, so both strings must change
     * together.
     */
    protected IntMsgField mSurportCnt = new IntMsgField("surport_cnt", 0);

    public IntMsgField getSurportCnt() {
        return mSurportCnt;
    }

    // 头像图片作者昵称
    protected StringMsgField mNickname = new StringMsgField("nickname", "");

    public StringMsgField getNickname() {
        return mNickname;
    }

    // 头像图片作者备注
    protected StringMsgField mRemark = new StringMsgField("remark", "");

    public StringMsgField getRemark() {
        return mRemark;
    }

    // 头像图片作者头像url
    protected StringMsgField mHeadimg = new StringMsgField("headimg", "");

    public StringMsgField getHeadimg() {
        return mHeadimg;
    }

    // 配图的评论
    protected StringMsgField mComment = new StringMsgField("comment", "");

    public StringMsgField getComment() {
        return mComment;
    }


    @Override
    public void toJson(StringBuilder sbBuf, String strSuffix) {
        //begin
        sbBuf.append("{");
        mPhotoSmallUrl.toJson(sbBuf);
        mPhotoUrl.toJson(sbBuf);
        mIsSelected.toJson(sbBuf);
        mCommentId.toJson(sbBuf);
        mSeqno.toJson(sbBuf);
        mFilmId.toJson(sbBuf);
        mAuthor.toJson(sbBuf);
        mSurportCnt.toJson(sbBuf);
        mNickname.toJson(sbBuf);
        mRemark.toJson(sbBuf);
        mHeadimg.toJson(sbBuf);
        // comment closes the object and so is the only field given an explicit empty suffix.
        mComment.toJson(sbBuf, "");
        //end
        sbBuf.append("}").append(strSuffix);
    }

    @Override
    public MsgField getSubFieldByName(String strSubName) {
        // A null name returns null without consulting the superclass.
        if (null == strSubName) {
            return null;
        }

        // Comparisons run in declaration order with case-sensitive equals, and the first exact
        // match wins.
        if (strSubName.equals("photo_small_url")) {
            return mPhotoSmallUrl;
        }

        if (strSubName.equals("photo_url")) {
            return mPhotoUrl;
        }

        if (strSubName.equals("isSelected")) {
            return mIsSelected;
        }

        if (strSubName.equals("comment_id")) {
            return mCommentId;
        }

        if (strSubName.equals("seqno")) {
            return mSeqno;
        }

        if (strSubName.equals("film_id")) {
            return mFilmId;
        }

        if (strSubName.equals("author")) {
            return mAuthor;
        }

        if (strSubName.equals("surport_cnt")) {
            return mSurportCnt;
        }

        if (strSubName.equals("nickname")) {
            return mNickname;
        }

        if (strSubName.equals("remark")) {
            return mRemark;
        }

        if (strSubName.equals("headimg")) {
            return mHeadimg;
        }

        if (strSubName.equals("comment")) {
            return mComment;
        }
// Unmatched names go to MsgField's own lookup.
return super.getSubFieldByName(strSubName);
    }
}
