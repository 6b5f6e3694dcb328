/*
 * Holds the get_push_list request with offset, count and a ctime string, serialized as the body
 * object after the base request's JSON. ctime is kept as text, not a number, and defaults to
 * empty.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class PushListReq extends MsgRequest {
    protected IntMsgField mOffset = new IntMsgField("offset", 0);
    protected IntMsgField mCount = new IntMsgField("count", 0);
    protected StringMsgField mCtime = new StringMsgField("ctime", "");

    /**
     * The command strings are fixed. count starts at 0 like offset, unlike PopularRankReq's
     * default of 5.
     */
    public PushListReq() {
        super("comment/get_push_list", "yk.movie.commoncmd", "get_push_list");
    }

    public IntMsgField getOffset() {
        return mOffset;
    }

    public IntMsgField getCount() {
        return mCount;
    }

    public StringMsgField getCtime() {
        return mCtime;
    }

    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mOffset.toJson(sbBuf);
        mCount.toJson(sbBuf);
        mCtime.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    /**
     * Lookups for offset, count and ctime return this instance's fields. Any other name except
     * null goes to the base.
     */
    @Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) {
            return null;
        } else if (strName.equals("offset")) {
            return mOffset;
        } else if (strName.equals("count")) {
            return mCount;
        } else if (strName.equals("ctime")) {
            return mCtime;
        } else {
            return super.getSubFieldByName(strName);
        }
    }

}
