/*
 * Holds the query_is_comment request, carrying a total_count and a list of QueryIsComment items in
 * the body object after the base request's JSON.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.QueryIsComment;

public class QueryIsCommentReq extends MsgRequest {
    /**
     * Kept apart from mList; this class never sets it from the list's length, so the caller sets
     * both.
     */
    protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);
    protected ArrayMsgField<QueryIsComment> mList = new ArrayMsgField<QueryIsComment>("list",
            QueryIsComment.class);

    public QueryIsCommentReq() {
        super("comment/query_is_comment", "yk.movie.commoncmd", "query_is_comment");
    }

    public IntMsgField getTotalCount() {
        return mTotalCount;
    }

    public ArrayMsgField<QueryIsComment> getList() {
        return mList;
    }

    /**
     * total_count comes first, then list, which is last and gets the empty separator.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mTotalCount.toJson(sbBuf);
        mList.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    /**
     * Null gives null. total_count and list match here, and every other name goes to the base.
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
