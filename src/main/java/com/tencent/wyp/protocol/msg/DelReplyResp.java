/*
 * Represents a reply with no fields of its own: toJson always writes the parent's part followed by
 * "body":{} and strDelimit, and every non-null name lookup goes straight to the parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;

public class DelReplyResp extends MsgResponse {

    public DelReplyResp() {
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
                (
                super.getSubFieldByName(strName)
                );
    }
}
