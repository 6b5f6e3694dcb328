/*
 * Answers an is-score query with an integer is_score value, default 0, and the film_id it refers
 * to. toJson writes them in that order, and getSubFieldByName returns the matching field object or
 * defers to MsgField.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryIsScoretResult extends MsgField {
    protected IntMsgField mIsScore = new IntMsgField("is_score", 0);
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");
    
    public QueryIsScoretResult() { this(""); }
    
    public QueryIsScoretResult(String name) { super(name);  }

    public IntMsgField getIsScore() {return mIsScore;}

    public StringMsgField getFilmId() {return mFilmId;}

    /**
     * Call order here fixes key order in the output; the last call uses the empty-string form.
     */
    public void toJson(StringBuilder sbBuf, String sbCiter) {
        sbBuf.append("{");

        mIsScore.toJson(sbBuf);
        mFilmId.toJson(sbBuf, "");

        sbBuf.append("}").append(sbCiter);
    }

    public MsgField getSubFieldByName(String strName) {
        if (strName == null)
            return null;

        if (strName.equals("is_score"))
            return mIsScore;
        if (strName.equals("film_id"))
            return mFilmId;

        return super.getSubFieldByName(strName);
    }
}
