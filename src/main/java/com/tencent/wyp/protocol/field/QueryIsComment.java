/*
 * Wraps a single film_id string for an is-comment query; toJson writes it as a one-field object
 * and getSubFieldByName resolves only that name itself.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryIsComment extends MsgField {
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");
    
    public QueryIsComment() { this(""); }
    
    public QueryIsComment(String name) { super(name);  }

    public StringMsgField getFilmId() {return mFilmId;}

    public void toJson(StringBuilder sbBuf, String sbCiter) {
        sbBuf.append("{");

        mFilmId.toJson(sbBuf, "");

        sbBuf.append("}").append(sbCiter);
    }

    /**
     * Null gives null; names other than film_id go to the MsgField lookup.
     */
    public MsgField getSubFieldByName(String strName) {
        if (strName == null)
            return null;

        if (strName.equals("film_id"))
            return mFilmId;

        return super.getSubFieldByName(strName);
    }
}
