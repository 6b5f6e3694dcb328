/*
 * Holds the get_push_msg reply: one message flattened into eleven body fields. These cover its id,
 * an integer type, a time, a user's id, nick name, remark and head image URL, its content, and a
 * film id, comment id and film cover. toJson writes all eleven in declaration order after the base
 * response's JSON, and getSubFieldByName maps each wire name back to its field. msg_type is the
 * only integer; every other field, ctime included, is a string defaulting to empty.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class PushMsgResp extends MsgResponse {
    protected StringMsgField mMsgId = new StringMsgField("msg_id", "");
    /**
     * Defaults to 0. Its values are not interpreted anywhere in this class.
     */
    protected IntMsgField mMsgType = new IntMsgField("msg_type", 0);
    protected StringMsgField mCtime = new StringMsgField("ctime", "");
    protected StringMsgField mUserId = new StringMsgField("user_id", "");
    protected StringMsgField mNickName = new StringMsgField("nick_name", "");
    protected StringMsgField mRemark = new StringMsgField("remark", "");
    protected StringMsgField mHeadimgUrl = new StringMsgField("headimg_url", "");
    protected StringMsgField mContent = new StringMsgField("content", "");
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");
    /**
     * comment_id and film_id share wire names with fields in PhotoReq and PhotoResp, but each
     * class holds its own instances.
     */
    protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
    protected StringMsgField mFilmCover = new StringMsgField("film_cover", "");

    public StringMsgField getMsgId() {
        return mMsgId;
    }

    public IntMsgField getMsgType() {
        return mMsgType;
    }

    public StringMsgField getCtime() {
        return mCtime;
    }

    public StringMsgField getUserId() {
        return mUserId;
    }

    public StringMsgField getNickName() {
        return mNickName;
    }

    public StringMsgField getRemark() {
        return mRemark;
    }

    public StringMsgField getHeadimgUrl() {
        return mHeadimgUrl;
    }

    public StringMsgField getContent() {
        return mContent;
    }

    public StringMsgField getFilmId() {
        return mFilmId;
    }

    public StringMsgField getCommentId() {
        return mCommentId;
    }

    public StringMsgField getFilmCover() {
        return mFilmCover;
    }

    /**
     * The eleven fields are written in the order they are declared. film_cover is last and takes
     * the empty separator, so a new field added after it must take over that role.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mMsgId.toJson(sbBuf);
        mMsgType.toJson(sbBuf);
        mCtime.toJson(sbBuf);
        mUserId.toJson(sbBuf);
        mNickName.toJson(sbBuf);
        mRemark.toJson(sbBuf);
        mHeadimgUrl.toJson(sbBuf);
        mContent.toJson(sbBuf);
        mFilmId.toJson(sbBuf);
        mCommentId.toJson(sbBuf);
        mFilmCover.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    /**
     * Checks run in declaration order, one equals call per name until a match. An unknown name
     * therefore costs eleven comparisons before it reaches the base class, while null returns at
     * once.
     */
    @Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) {
            return null;
        } else if (strName.equals("msg_id")) {
            return mMsgId;
        } else if (strName.equals("msg_type")) {
            return mMsgType;
        } else if (strName.equals("ctime")) {
            return mCtime;
        } else if (strName.equals("user_id")) {
            return mUserId;
        } else if (strName.equals("nick_name")) {
            return mNickName;
        } else if (strName.equals("remark")) {
            return mRemark;
        } else if (strName.equals("headimg_url")) {
            return mHeadimgUrl;
        } else if (strName.equals("content")) {
            return mContent;
        } else if (strName.equals("film_id")) {
            return mFilmId;
        } else if (strName.equals("comment_id")) {
            return mCommentId;
        } else if (strName.equals("film_cover")) {
            return mFilmCover;
        } else {
            return super.getSubFieldByName(strName);
        }
    }

}
