/*
 * Holds the query_film_external reply: two id strings and a timestamp string. They are written in
 * declaration order in the body object after the base response's JSON, and each can be reached by
 * wire name.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryFilmExternalResp extends MsgResponse {
    protected StringMsgField mGewaraId = new StringMsgField("gewara_id", "");
    protected StringMsgField mWepiaoId = new StringMsgField("wepiao_id", "");
    /**
     * timestamp is held as a string, not an int, so no numeric parsing happens here.
     */
    protected StringMsgField mTimestamp = new StringMsgField("timestamp", "");

    public StringMsgField getGewaraId() {
        return mGewaraId;
    }

    public StringMsgField getWepiaoId() {
        return mWepiaoId;
    }

    public StringMsgField getTimestamp() {
        return mTimestamp;
    }

    /**
     * timestamp is last and takes the empty separator; the two ids use the one-argument toJson.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mGewaraId.toJson(sbBuf);
        mWepiaoId.toJson(sbBuf);
        mTimestamp.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) {
            return null;
        } else if (strName.equals("gewara_id")) {
            return mGewaraId;
        } else if (strName.equals("wepiao_id")) {
            return mWepiaoId;
        } else if (strName.equals("timestamp")) {
            return mTimestamp;
        } else {
            return super.getSubFieldByName(strName);
        }
    }

}
