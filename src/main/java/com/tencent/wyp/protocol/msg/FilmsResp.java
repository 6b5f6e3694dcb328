/*
 * Holds a page of films: an integer type, a list of MovieList entries and a total count. The list
 * is bound to MovieList.class so its elements have a concrete type at run time. toJson writes the
 * three fields inside "body", and getSubFieldByName resolves their keys before deferring to the
 * parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;

public class FilmsResp extends MsgResponse {

    protected IntMsgField mType;
    protected ArrayMsgField<com.tencent.wyp.protocol.field.MovieList> mList;
    protected IntMsgField mTotalCount;

    public FilmsResp() {
        this.mType = new IntMsgField("type", 0);
        this.mList = new ArrayMsgField<com.tencent.wyp.protocol.field.MovieList>("list", com.tencent.wyp.protocol.field.MovieList.class);
        this.mTotalCount = new IntMsgField("total_count", 0);
    }

    public IntMsgField getType() {
        return this.mType;
    }

    public ArrayMsgField<com.tencent.wyp.protocol.field.MovieList> getList() {
        return this.mList;
    }

    public IntMsgField getTotalCount() {
        return this.mTotalCount;
    }

    /**
     * Unlike CommentResp, the list sits in the middle here and uses the one-argument overload,
     * while total_count, the last field, takes the empty delimiter.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mType.toJson(sbBuf);
        this.mList.toJson(sbBuf);
        this.mTotalCount.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    /**
     * "type", "list" and "total_count" are matched exactly; null gives null and any other name is
     * the parent's to resolve.
     */
    @Override
    public MsgField getSubFieldByName(String strName) {
        return (strName == null) ? null :
            strName.equals("type") ? this.mType :
            strName.equals("list") ? this.mList :
            strName.equals("total_count") ? this.mTotalCount :
            super.getSubFieldByName(strName);
    }
}
