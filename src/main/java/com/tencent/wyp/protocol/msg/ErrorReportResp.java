/*
 * Acknowledges an error report with no fields of its own: toJson writes the parent's output and an
 * empty "body":{} object, and name lookups defer to the parent except for null, which returns
 * null.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;

public class ErrorReportResp extends MsgResponse {

    public ErrorReportResp() {
    }

    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        sbBuf.append("}").append(strDelimit);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
        return (strName == null) ? null :
            super.getSubFieldByName(strName);
    }
}
