/*
 * Holds the search result with the same layout as FilmsResp: a type, a MovieList array and a total
 * count. toJson writes them in that order inside "body", and getSubFieldByName returns each by key
 * before deferring to the parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;

public class FindFilmsResp extends MsgResponse {

    protected IntMsgField mType;
    protected ArrayMsgField<com.tencent.wyp.protocol.field.MovieList> mList;
    protected IntMsgField mTotalCount;

    public FindFilmsResp() {
        this.mType = new IntMsgField("type", 0);
        // MovieList.class is passed alongside the key so ArrayMsgField knows the element class
        // that erasure hides from the generic parameter.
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
     * The list uses the one-argument overload because it is not last; total_count closes the body
     * with the empty delimiter.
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

    @Override
    public MsgField getSubFieldByName(String strName) {
    	return (strName == null) ? null :
    		strName.equals("type") ? this.mType :
    		strName.equals("list") ? this.mList :
    		strName.equals("total_count") ? this.mTotalCount :
    		super.getSubFieldByName(strName);
    }
}
