/*
 * Holds the query_is_like request, which carries a batch of QueryClickGood items and a
 * total_count, both in the body object after the base request's JSON.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.QueryClickGood;

public class QueryClickGoodReq extends MsgRequest {
    /**
     * Set independently of mList; nothing in this class ties it to the list's length.
     */
    protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);
    protected ArrayMsgField<QueryClickGood> mList = new ArrayMsgField<QueryClickGood>("list",
            QueryClickGood.class);

    /**
     * Unlike the paging requests, this body carries a list rather than scalar filters.
     */
    public QueryClickGoodReq() {
        super("comment/query_is_like", "yk.movie.commoncmd", "query_is_like");
    }

    public IntMsgField getTotalCount() {
        return mTotalCount;
    }

    public ArrayMsgField<QueryClickGood> getList() {
        return mList;
    }

    /**
     * total_count comes first, then list with the empty separator, then the caller's sep after the
     * brace.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mTotalCount.toJson(sbBuf);
        mList.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) {
            return null;
        } else if (strName.equals("total_count")) {
            return mTotalCount;
        } else if (strName.equals("list")) {
            return mList;
        } else {
            return super.getSubFieldByName(strName);
        }
    }

}
