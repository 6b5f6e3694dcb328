/*
 * Models a JSON object of two string sub-fields, comment_id then action_id. toJson writes them
 * between braces followed by the caller's suffix. getSubFieldByName hands back the matching field
 * object or asks MsgField for any other key.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class PhotoComment extends MsgField {

    public PhotoComment() {
        this("");
    }

    public PhotoComment(String strName) {
        super(strName);
    }

    /**
     * Getters expose the live field objects that toJson later serialises.
     */
    protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
    public StringMsgField getCommentId() { return mCommentId; }

    protected StringMsgField mActionId = new StringMsgField("action_id", "");
    public StringMsgField getActionId() { return mActionId; }


    @Override
    public void toJson(StringBuilder sbBuf, String strSuffix) {
        //begin
        sbBuf.append("{");
        mCommentId.toJson(sbBuf);
        mActionId.toJson(sbBuf, "");
        //end
        sbBuf.append("}").append(strSuffix);
    }

    @Override
    public MsgField getSubFieldByName(String strSubName) {
        // A null key returns null without reaching super.
        if (null == strSubName)
            return null;

        if (strSubName.equals("comment_id"))
            return mCommentId;

        if (strSubName.equals("action_id"))
            return mActionId;
return super.getSubFieldByName(strSubName);
    }
}
