/*
 * Carries the cover string returned for a film, starting empty. toJson writes it as the only body
 * entry, and getSubFieldByName returns it for "cover" and defers any other non-null name to the
 * parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class FilmCoverResp extends MsgResponse {

    protected StringMsgField mCover;

    public FilmCoverResp() {
        this.mCover = new StringMsgField("cover", "");
    }

    public StringMsgField getCover() {
        return this.mCover;
    }

    /**
     * cover is the sole body entry and is written with the empty delimiter.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mCover.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
    	return (strName == null) ? null :
    		strName.equals("cover") ? this.mCover :
    		super.getSubFieldByName(strName);
    }
}
