/*
 * Holds the popular_rank reply: user_obj_id, user_support_count and user_rankings values, then a
 * list of PopularRankInfo entries. The four fields go into the body object in that order after the
 * base response's JSON, and getSubFieldByName returns each by wire name.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.PopularRankInfo;

public class PopularRankResp extends MsgResponse {
    protected StringMsgField mUserObjId = new StringMsgField("user_obj_id", "");
    /**
     * Both counters default to 0, so here an unfilled reply cannot be told apart from a real zero.
     */
    protected IntMsgField mUserSupportCount = new IntMsgField("user_support_count", 0);
    protected IntMsgField mUserRankings = new IntMsgField("user_rankings", 0);
    protected ArrayMsgField<PopularRankInfo> mList = new ArrayMsgField<PopularRankInfo>("list",
            PopularRankInfo.class);

    public StringMsgField getUserObjId() {
        return mUserObjId;
    }

    public IntMsgField getUserSupportCount() {
        return mUserSupportCount;
    }

    public IntMsgField getUserRankings() {
        return mUserRankings;
    }

    public ArrayMsgField<PopularRankInfo> getList() {
        return mList;
    }

    /**
     * Unlike the request, this body has the list as its last key, so the list takes the empty
     * separator. The order here sets only the key order in the output.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mUserObjId.toJson(sbBuf);
        mUserSupportCount.toJson(sbBuf);
        mUserRankings.toJson(sbBuf);
        mList.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) {
            return null;
        } else if (strName.equals("user_obj_id")) {
            return mUserObjId;
        } else if (strName.equals("user_support_count")) {
            return mUserSupportCount;
        } else if (strName.equals("user_rankings")) {
            return mUserRankings;
        } else if (strName.equals("list")) {
            return mList;
        } else {
            return super.getSubFieldByName(strName);
        }
    }

}
