/*
 * Models a popularity entry as a JSON object with a string obj_id and an int support_count,
 * written in that order between braces by toJson. getSubFieldByName returns either field by its
 * exact key and defers other keys to MsgField.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class PopularRankInfo extends MsgField {

    public PopularRankInfo() {
        this("");
    }

    public PopularRankInfo(String strName) {
        super(strName);
    }

    protected StringMsgField mObjId = new StringMsgField("obj_id", "");
    public StringMsgField getObjId() { return mObjId; }

    /**
     * support_count is an IntMsgField built with 0 as its second argument.
     */
    protected IntMsgField mSupportCount = new IntMsgField("support_count", 0);
    public IntMsgField getSupportCount() { return mSupportCount; }


    @Override
    public void toJson(StringBuilder sbBuf, String strSuffix) {
        //begin
        sbBuf.append("{");
        mObjId.toJson(sbBuf);
        // As the final field, support_count is written with an explicit empty suffix.
        mSupportCount.toJson(sbBuf, "");
        //end
        sbBuf.append("}").append(strSuffix);
    }

    @Override
    public MsgField getSubFieldByName(String strSubName) {
        if (null == strSubName)
            return null;

        if (strSubName.equals("obj_id"))
            return mObjId;

        if (strSubName.equals("support_count"))
            return mSupportCount;
return super.getSubFieldByName(strSubName);
    }
}
