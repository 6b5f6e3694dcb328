/*
 * Models one surport record: six string fields for its id, the user's id, nickname, remark, avatar
 * link and time, plus an integer user_type. toJson writes the seven in declaration order as one
 * JSON object, and getSubFieldByName maps each wire name back to the shared field object.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class Surport extends MsgField {
    protected StringMsgField mSurportId = new StringMsgField("surport_id", "");
    protected StringMsgField mUserId = new StringMsgField("user_id", "");
    protected StringMsgField mNickName = new StringMsgField("nick_name", "");
    protected StringMsgField mRemark = new StringMsgField("remark", "");
    protected StringMsgField mHeadimgUrl = new StringMsgField("headimg_url", "");
    protected StringMsgField mTime = new StringMsgField("time", "");
    /**
     * This is the only integer field, with default 0; it is also the last one written, so it takes
     * the empty-string toJson form.
     */
    protected IntMsgField mUserType = new IntMsgField("user_type", 0);
    
    public Surport() { this(""); }
    
    public Surport(String name) { super(name);  }

    public StringMsgField getSurportId() {return mSurportId;}

    public StringMsgField getUserId() {return mUserId;}

    public StringMsgField getNickName() {return mNickName;}

    public StringMsgField getRemark() {return mRemark;}

    public StringMsgField getHeadimgUrl() {return mHeadimgUrl;}

    public StringMsgField getTime() {return mTime;}

    public IntMsgField getUserType() {return mUserType;}

    public void toJson(StringBuilder sbBuf, String sbCiter) {
        sbBuf.append("{");

        mSurportId.toJson(sbBuf);
        mUserId.toJson(sbBuf);
        mNickName.toJson(sbBuf);
        mRemark.toJson(sbBuf);
        mHeadimgUrl.toJson(sbBuf);
        mTime.toJson(sbBuf);
        mUserType.toJson(sbBuf, "");

        sbBuf.append("}").append(sbCiter);
    }

    /**
     * Null short-circuits to null. The strings here must stay identical to the names given to the
     * field constructors, or lookups for those fields fall through to MsgField.
     */
    public MsgField getSubFieldByName(String strName) {
        if (strName == null)
            return null;

        if (strName.equals("surport_id"))
            return mSurportId;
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
        if (strName.equals("user_type"))
            return mUserType;

        return super.getSubFieldByName(strName);
    }
}
