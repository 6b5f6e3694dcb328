/*
 * Holds the reply to a comment deletion: a comment id and a score, starting as an empty string and
 * zero. toJson writes the parent's output, then these two inside "body", then the caller's
 * delimiter. getSubFieldByName resolves "comment_id" and "score" here and passes any other
 * non-null name to the parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class DelCommentResp extends MsgResponse {

    protected StringMsgField mCommentId;
    protected IntMsgField mScore;

    public DelCommentResp() {
        this.mCommentId = new StringMsgField("comment_id", "");
        this.mScore = new IntMsgField("score", 0);
    }

    public StringMsgField getCommentId() {
        return this.mCommentId;
    }

    public IntMsgField getScore() {
        return this.mScore;
    }

    /**
     * Score is the final body entry, so it alone is written with the empty delimiter before the
     * closing brace.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mCommentId.toJson(sbBuf);
        this.mScore.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
        return (strName == null) ? null :
                (
                strName.equals("comment_id") ? this.mCommentId :
                strName.equals("score") ? this.mScore :
                super.getSubFieldByName(strName)
                );
    }
}
