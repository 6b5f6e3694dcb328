/*
 * Holds the get_push_msg request, which names one message by msg_id and carries a ctime string.
 * Both go into the body object after the base request's JSON.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class PushMsgReq extends MsgRequest {
    protected StringMsgField mMsgId = new StringMsgField("msg_id", "");
    protected StringMsgField mCtime = new StringMsgField("ctime", "");

    public PushMsgReq() {
        super("comment/get_push_msg", "yk.movie.commoncmd", "get_push_msg");
    }

    public StringMsgField getMsgId() {
        return mMsgId;
    }

    public StringMsgField getCtime() {
        return mCtime;
    }

    /**
     * ctime is last, so it alone gets the empty separator. msg_id uses the one-argument toJson.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mMsgId.toJson(sbBuf);
        mCtime.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    /**
     * Only msg_id and ctime are matched here; null returns null.
     */
    @Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) {
            return null;
        } else if (strName.equals("msg_id")) {
            return mMsgId;
        } else if (strName.equals("ctime")) {
            return mCtime;
        } else {
            return super.getSubFieldByName(strName);
        }
    }

}
