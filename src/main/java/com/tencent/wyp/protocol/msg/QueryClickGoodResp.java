/*
 * Holds the query_is_like reply: a total_count and a list of QueryClickGoodResult items, the same
 * shape as the request but with a result element type. Both are written inside the body object and
 * can be found by wire name.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.QueryClickGoodResult;

public class QueryClickGoodResp extends MsgResponse {
    protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);
    /**
     * The element class must match QueryClickGoodResult, not the request's QueryClickGood.
     */
    protected ArrayMsgField<QueryClickGoodResult> mList = new ArrayMsgField<QueryClickGoodResult>(
            "list", QueryClickGoodResult.class);

    public IntMsgField getTotalCount() {
        return mTotalCount;
    }

    public ArrayMsgField<QueryClickGoodResult> getList() {
        return mList;
    }

    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mTotalCount.toJson(sbBuf);
        mList.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    /**
     * The same two names as in the request class map to this class's own fields. Null yields null.
     */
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
