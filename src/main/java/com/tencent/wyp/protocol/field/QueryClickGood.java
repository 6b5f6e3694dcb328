/*
 * Carries a click-good query as two string fields, a comment id and an action id, both empty by
 * default. It writes them in that order inside braces, followed by the caller's sbCiter.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryClickGood extends MsgField {
    protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
    protected StringMsgField mActionId = new StringMsgField("action_id", "");
    
    public QueryClickGood() { this(""); }
    
    public QueryClickGood(String name) { super(name);  }

    public StringMsgField getCommentId() {return mCommentId;}

    public StringMsgField getActionId() {return mActionId;}

    public void toJson(StringBuilder sbBuf, String sbCiter) {
        sbBuf.append("{");

        mCommentId.toJson(sbBuf);
        mActionId.toJson(sbBuf, "");

        sbBuf.append("}").append(sbCiter);
    }

    /**
     * A null name returns null before any comparison. Names match case-sensitively, and any
     * unknown name is passed on to MsgField.
     */
    public MsgField getSubFieldByName(String strName) {
        if (strName == null)
            return null;

        if (strName.equals("comment_id"))
            return mCommentId;
        if (strName.equals("action_id"))
            return mActionId;

        return super.getSubFieldByName(strName);
    }
}
