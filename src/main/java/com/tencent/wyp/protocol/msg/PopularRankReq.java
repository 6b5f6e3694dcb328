/*
 * Holds the popular_rank request: count, offset, type and query_id go into a body object after the
 * base request's JSON, and each can also be found by wire name. With no setup the request is sent
 * with count 5 and offset 0.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class PopularRankReq extends MsgRequest {
    /**
     * This is the only non-zero default among these fields; the other int fields start at 0.
     */
    protected IntMsgField mCount = new IntMsgField("count", 5);
    protected IntMsgField mOffset = new IntMsgField("offset", 0);
    protected IntMsgField mType = new IntMsgField("type", 0);
    protected StringMsgField mQueryId = new StringMsgField("query_id", "");

    public PopularRankReq() {
        super("movie/popular_rank", "yk.movie.commoncmd", "popular_rank");
    }

    public IntMsgField getCount() {
        return mCount;
    }

    public IntMsgField getOffset() {
        return mOffset;
    }

    public IntMsgField getType() {
        return mType;
    }

    public StringMsgField getQueryId() {
        return mQueryId;
    }

    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mCount.toJson(sbBuf);
        mOffset.toJson(sbBuf);
        mType.toJson(sbBuf);
        mQueryId.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    /**
     * Null gives null. Names are matched exactly, and anything other than the four body keys goes
     * to the base class.
     */
    @Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) {
            return null;
        } else if (strName.equals("count")) {
            return mCount;
        } else if (strName.equals("offset")) {
            return mOffset;
        } else if (strName.equals("type")) {
            return mType;
        } else if (strName.equals("query_id")) {
            return mQueryId;
        } else {
            return super.getSubFieldByName(strName);
        }
    }

}
