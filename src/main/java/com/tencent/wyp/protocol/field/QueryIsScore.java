/*
 * Carries the film id of an is-score query as one string field, written as a single-member JSON
 * object and reachable by the name film_id.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryIsScore extends MsgField {
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");
    
    public QueryIsScore() { this(""); }
    
    public QueryIsScore(String name) { super(name);  }

    public StringMsgField getFilmId() {return mFilmId;}

    /**
     * sbCiter is appended after the closing brace, so the caller decides what follows this object.
     */
    public void toJson(StringBuilder sbBuf, String sbCiter) {
        sbBuf.append("{");

        mFilmId.toJson(sbBuf, "");

        sbBuf.append("}").append(sbCiter);
    }

    public MsgField getSubFieldByName(String strName) {
        if (strName == null)
            return null;

        if (strName.equals("film_id"))
            return mFilmId;

        return super.getSubFieldByName(strName);
    }
}
