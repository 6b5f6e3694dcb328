/*
 * Holds an is-comment reply that pairs an integer is_comment value, 0 until set, with the film id
 * it answers for. toJson emits is_comment then film_id, and getSubFieldByName maps each wire name
 * back to its field object.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryIsCommentResult extends MsgField {
    protected IntMsgField mIsComment = new IntMsgField("is_comment", 0);
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");
    
    public QueryIsCommentResult() { this(""); }
    
    public QueryIsCommentResult(String name) { super(name);  }

    public IntMsgField getIsComment() {return mIsComment;}

    public StringMsgField getFilmId() {return mFilmId;}

    public void toJson(StringBuilder sbBuf, String sbCiter) {
        sbBuf.append("{");

        mIsComment.toJson(sbBuf);
        mFilmId.toJson(sbBuf, "");

        sbBuf.append("}").append(sbCiter);
    }

    public MsgField getSubFieldByName(String strName) {
        if (strName == null)
            return null;

        // Matches are exact and case-sensitive, so for example "Film_Id" falls through to the
        // superclass.
        if (strName.equals("is_comment"))
            return mIsComment;
        if (strName.equals("film_id"))
            return mFilmId;

        return super.getSubFieldByName(strName);
    }
}
