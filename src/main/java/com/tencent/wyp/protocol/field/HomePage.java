/*
 * Models one JSON object of nine string sub-fields about a comment and its film, each a
 * StringMsgField bound to a fixed key. toJson writes them inside braces in declaration order.
 * getSubFieldByName maps a key back to the same field object, so values a reader fills through the
 * lookup are the ones toJson later writes. A new field must be added to the declarations, to
 * toJson and to the lookup alike.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class HomePage extends MsgField {

    public HomePage() {
        this("");
    }

    public HomePage(String strName) {
        super(strName);
    }

    /**
     * The key given here must equal the string tested in getSubFieldByName. The getter returns
     * this live object, so callers set values on it directly.
     */
    protected StringMsgField mCommentId = new StringMsgField("comment_id", "");

    public StringMsgField getCommentId() {
        return mCommentId;
    }

    protected StringMsgField mActionId = new StringMsgField("action_id", "");

    public StringMsgField getActionId() {
        return mActionId;
    }

    protected StringMsgField mHeadimgurl = new StringMsgField("headimgurl", "");

    public StringMsgField getHeadimgurl() {
        return mHeadimgurl;
    }

    protected StringMsgField mTime = new StringMsgField("time", "");

    public StringMsgField getTime() {
        return mTime;
    }

    protected StringMsgField mLikeCount = new StringMsgField("like_count", "");

    public StringMsgField getLikeCount() {
        return mLikeCount;
    }

    protected StringMsgField mReplyCount = new StringMsgField("reply_count", "");

    public StringMsgField getReplyCount() {
        return mReplyCount;
    }

    protected StringMsgField mFilmId = new StringMsgField("film_id", "");

    public StringMsgField getFilmId() {
        return mFilmId;
    }

    protected StringMsgField mFilmName = new StringMsgField("film_name", "");

    public StringMsgField getFilmName() {
        return mFilmName;
    }

    protected StringMsgField mFilmCover = new StringMsgField("film_cover", "");

    public StringMsgField getFilmCover() {
        return mFilmCover;
    }


    @Override
    public void toJson(StringBuilder sbBuf, String strSuffix) {
        //begin
        sbBuf.append("{");
        mCommentId.toJson(sbBuf);
        mActionId.toJson(sbBuf);
        mHeadimgurl.toJson(sbBuf);
        mTime.toJson(sbBuf);
        mLikeCount.toJson(sbBuf);
        mReplyCount.toJson(sbBuf);
        mFilmId.toJson(sbBuf);
        mFilmName.toJson(sbBuf);
        // Only the last field passes an explicit empty suffix, while the others use the
        // one-argument form. A field appended after mFilmCover must take over this call form.
        mFilmCover.toJson(sbBuf, "");
        //end
        sbBuf.append("}").append(strSuffix);
    }

    @Override
    public MsgField getSubFieldByName(String strSubName) {
        // A null name yields null without consulting the superclass.
        if (null == strSubName) {
            return null;
        }

        // Matching uses case-sensitive equals: "comment_id" returns mCommentId, whereas
        // "Comment_Id" passes every test and reaches super.
        if (strSubName.equals("comment_id")) {
            return mCommentId;
        }

        if (strSubName.equals("action_id")) {
            return mActionId;
        }

        if (strSubName.equals("headimgurl")) {
            return mHeadimgurl;
        }

        if (strSubName.equals("time")) {
            return mTime;
        }

        if (strSubName.equals("like_count")) {
            return mLikeCount;
        }

        if (strSubName.equals("reply_count")) {
            return mReplyCount;
        }

        if (strSubName.equals("film_id")) {
            return mFilmId;
        }

        if (strSubName.equals("film_name")) {
            return mFilmName;
        }

        if (strSubName.equals("film_cover")) {
            return mFilmCover;
        }
return super.getSubFieldByName(strSubName);
    }
}
