/*
 * Models a JSON object with two int sub-fields, seqno and is_open, and a string photo_url. toJson
 * emits them in that order between braces. getSubFieldByName returns the same field objects by key
 * and falls back to MsgField for any other name.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class IssueCommentPhoto extends MsgField {

    public IssueCommentPhoto() {
        this("");
    }

    public IssueCommentPhoto(String strName) {
        super(strName);
    }

    /**
     * The IntMsgField is built with its key and 0 as its second argument. The getter exposes the
     * live object.
     */
    protected IntMsgField mSeqno = new IntMsgField("seqno", 0);

    public IntMsgField getSeqno() {
        return mSeqno;
    }

    protected IntMsgField mIsOpen = new IntMsgField("is_open", 0);

    public IntMsgField getIsOpen() {
        return mIsOpen;
    }

    protected StringMsgField mPhotoUrl = new StringMsgField("photo_url", "");

    public StringMsgField getPhotoUrl() {
        return mPhotoUrl;
    }


    @Override
    public void toJson(StringBuilder sbBuf, String strSuffix) {
        //begin
        sbBuf.append("{");
        mSeqno.toJson(sbBuf);
        mIsOpen.toJson(sbBuf);
        // Being last, photo_url is written with an explicit empty suffix.
        mPhotoUrl.toJson(sbBuf, "");
        //end
        sbBuf.append("}").append(strSuffix);
    }

    @Override
    public MsgField getSubFieldByName(String strSubName) {
        if (null == strSubName) {
            return null;
        }

        if (strSubName.equals("seqno")) {
            return mSeqno;
        }

        if (strSubName.equals("is_open")) {
            return mIsOpen;
        }

        if (strSubName.equals("photo_url")) {
            return mPhotoUrl;
        }
return super.getSubFieldByName(strSubName);
    }
}
