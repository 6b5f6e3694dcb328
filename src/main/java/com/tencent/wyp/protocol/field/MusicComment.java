/*
 * Models a JSON object holding two string sub-fields, comment_id and action_id. toJson writes them
 * in that order between braces. getSubFieldByName returns them by key and defers other names to
 * MsgField.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class MusicComment extends MsgField {

    public MusicComment() {
        this("");
    }

    public MusicComment(String strName) {
        super(strName);
    }

    protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
    public StringMsgField getCommentId() { return mCommentId; }

    protected StringMsgField mActionId = new StringMsgField("action_id", "");
    public StringMsgField getActionId() { return mActionId; }


    @Override
    public void toJson(StringBuilder sbBuf, String strSuffix) {
        //begin
        sbBuf.append("{");
        mCommentId.toJson(sbBuf);
        // The last field takes an explicit empty suffix, while the first uses the one-argument
        // form.
        mActionId.toJson(sbBuf, "");
        //end
        sbBuf.append("}").append(strSuffix);
    }

    @Override
    public MsgField getSubFieldByName(String strSubName) {
        // A null name returns null immediately.
        if (null == strSubName)
            return null;

        if (strSubName.equals("comment_id"))
            return mCommentId;

        if (strSubName.equals("action_id"))
            return mActionId;
return super.getSubFieldByName(strSubName);
    }
}
