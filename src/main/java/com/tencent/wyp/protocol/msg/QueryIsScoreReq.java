/*
 * Holds the query_is_score request: a total_count and a list of QueryIsScore items, written into
 * the body object after the base request's JSON and reachable by wire name.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.QueryIsScore;

public class QueryIsScoreReq extends MsgRequest {
    /**
     * This class does not tie it to mList; both values are sent as they were set.
     */
    protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);
    protected ArrayMsgField<QueryIsScore> mList = new ArrayMsgField<QueryIsScore>("list",
            QueryIsScore.class);

    public QueryIsScoreReq() {
        super("comment/query_is_score", "yk.movie.commoncmd", "query_is_score");
    }

    public IntMsgField getTotalCount() {
        return mTotalCount;
    }

    public ArrayMsgField<QueryIsScore> getList() {
        return mList;
    }

    /**
     * The base gets "," instead of sep. Then come total_count and list, with list last and given
     * the empty separator.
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
