/*
 * Models one reply as eleven string fields covering ids, the replying user's name, remark and
 * avatar link, time, content, a film cover and the replied-to user. toJson writes every field in
 * declaration order inside one pair of braces. getSubFieldByName maps each wire name to its field,
 * so incoming data is stored into the same objects the getters return.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class Reply extends MsgField {
    /**
     * Each field is created once per Reply with an empty-string default; its first constructor
     * argument is the same name getSubFieldByName matches on.
     */
    protected StringMsgField mReplyId = new StringMsgField("reply_id", "");
    protected StringMsgField mUserId = new StringMsgField("user_id", "");
    protected StringMsgField mNickName = new StringMsgField("nick_name", "");
    protected StringMsgField mRemark = new StringMsgField("remark", "");
    protected StringMsgField mHeadimgUrl = new StringMsgField("headimg_url", "");
    protected StringMsgField mTime = new StringMsgField("time", "");
    protected StringMsgField mOpreplyId = new StringMsgField("opreply_id", "");
    protected StringMsgField mContent = new StringMsgField("content", "");
    protected StringMsgField mFilmCover = new StringMsgField("film_cover", "");
    protected StringMsgField mOpreplyUser = new StringMsgField("opreply_user", "");
    protected StringMsgField mOpreplyUserid = new StringMsgField("opreply_userid", "");
    
    public Reply() { this(""); }
    
    public Reply(String name) { super(name);  }

    public StringMsgField getReplyId() {return mReplyId;}

    public StringMsgField getUserId() {return mUserId;}

    public StringMsgField getNickName() {return mNickName;}

    public StringMsgField getRemark() {return mRemark;}

    public StringMsgField getHeadimgUrl() {return mHeadimgUrl;}

    public StringMsgField getTime() {return mTime;}

    public StringMsgField getOpreplyId() {return mOpreplyId;}

    public StringMsgField getContent() {return mContent;}

    public StringMsgField getFilmCover() {return mFilmCover;}

    public StringMsgField getOpreplyUser() {return mOpreplyUser;}

    public StringMsgField getOpreplyUserid() {return mOpreplyUserid;}

    /**
     * Calls go in declaration order, so keys come out from reply_id to opreply_userid. Only that
     * last field takes the empty-string second argument, and sbCiter follows the closing brace.
     */
    public void toJson(StringBuilder sbBuf, String sbCiter) {
        sbBuf.append("{");

        mReplyId.toJson(sbBuf);
        mUserId.toJson(sbBuf);
        mNickName.toJson(sbBuf);
        mRemark.toJson(sbBuf);
        mHeadimgUrl.toJson(sbBuf);
        mTime.toJson(sbBuf);
        mOpreplyId.toJson(sbBuf);
        mContent.toJson(sbBuf);
        mFilmCover.toJson(sbBuf);
        mOpreplyUser.toJson(sbBuf);
        mOpreplyUserid.toJson(sbBuf, "");

        sbBuf.append("}").append(sbCiter);
    }

    /**
     * There are eleven independent checks, one per field. Their order does not matter because the
     * names are distinct, and unknown or misspelled names reach MsgField.
     */
    public MsgField getSubFieldByName(String strName) {
        if (strName == null)
            return null;

        if (strName.equals("reply_id"))
            return mReplyId;
        if (strName.equals("user_id"))
            return mUserId;
        if (strName.equals("nick_name"))
            return mNickName;
        if (strName.equals("remark"))
            return mRemark;
        if (strName.equals("headimg_url"))
            return mHeadimgUrl;
        if (strName.equals("time"))
            return mTime;
        if (strName.equals("opreply_id"))
            return mOpreplyId;
        if (strName.equals("content"))
            return mContent;
        if (strName.equals("film_cover"))
            return mFilmCover;
        if (strName.equals("opreply_user"))
            return mOpreplyUser;
        if (strName.equals("opreply_userid"))
            return mOpreplyUserid;

        return super.getSubFieldByName(strName);
    }
}
