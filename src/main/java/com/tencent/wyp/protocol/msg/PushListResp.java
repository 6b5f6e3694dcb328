/*
 * Holds the get_push_list reply: a total_count and a list of PushListInfo items, written in that
 * order inside the body object and each reachable by wire name.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.PushListInfo;

public class PushListResp extends MsgResponse {
    protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);
    /**
     * The element class must agree with the PushListInfo type argument.
     */
    protected ArrayMsgField<PushListInfo> mList = new ArrayMsgField<PushListInfo>(
            "list", PushListInfo.class);

    public IntMsgField getTotalCount() {
        return mTotalCount;
    }

    public ArrayMsgField<PushListInfo> getList() {
        return mList;
    }

    /**
     * total_count comes before list here, and list, being last, takes the empty separator.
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
     * Null yields null rather than a base lookup.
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
