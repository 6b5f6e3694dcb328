/*
 * Models one push-list entry as three named fields: a message id, an integer type and a creation
 * time. toJson writes them as one JSON object, and getSubFieldByName returns them by wire name.
 * The getters and the lookup hand out the same field objects, so a value set through one is seen
 * through the other.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class PushListInfo extends MsgField {
    protected StringMsgField mMsgId = new StringMsgField("msg_id", "");
    protected IntMsgField mMsgType = new IntMsgField("msg_type", 0);
    protected StringMsgField mCtime = new StringMsgField("ctime", "");
    
    public PushListInfo() { this(""); }
    
    public PushListInfo(String name) { super(name);  }

    public StringMsgField getMsgId() {return mMsgId;}

    public IntMsgField getMsgType() {return mMsgType;}

    public StringMsgField getCtime() {return mCtime;}

    public void toJson(StringBuilder sbBuf, String sbCiter) {
        sbBuf.append("{");

        mMsgId.toJson(sbBuf);
        mMsgType.toJson(sbBuf);
        // Only the final field gets the two-argument form with an empty string; move that form to
        // the new last field if fields are added or reordered.
        mCtime.toJson(sbBuf, "");

        sbBuf.append("}").append(sbCiter);
    }

    public MsgField getSubFieldByName(String strName) {
        if (strName == null)
            return null;

        if (strName.equals("msg_id"))
            return mMsgId;
        if (strName.equals("msg_type"))
            return mMsgType;
        if (strName.equals("ctime"))
            return mCtime;

        return super.getSubFieldByName(strName);
    }
}
