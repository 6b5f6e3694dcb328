/*
 * Builds the request that deletes a comment, carrying the comment id, a score, the film id and an
 * action id in its body. The constructor registers the route with MsgRequest. toJson writes the
 * parent's part and then the body, and getSubFieldByName maps each body key back to its field.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class DelCommentReq extends MsgRequest {

    protected StringMsgField mCommentId;
    protected IntMsgField mScore;
    protected StringMsgField mFilmId;
    protected StringMsgField mActionId;

    public DelCommentReq() {
        // Passes the slash path, the "yk.movie.commoncmd" value the other requests here also use,
        // and a command name equal to the path's last segment.
        super("comment/del_comment", "yk.movie.commoncmd", "del_comment");
        this.mCommentId = new StringMsgField("comment_id", "");
        this.mScore = new IntMsgField("score", 0);
        this.mFilmId = new StringMsgField("film_id", "");
        this.mActionId = new StringMsgField("action_id", "");
    }

    public StringMsgField getCommentId() {
        return this.mCommentId;
    }

    public IntMsgField getScore() {
        return this.mScore;
    }

    public StringMsgField getFilmId() {
        return this.mFilmId;
    }

    public StringMsgField getActionId() {
        return this.mActionId;
    }

    /**
     * Keys are written in the order comment_id, score, film_id, action_id. Only action_id, the
     * last one, gets the empty delimiter, so a field appended after it would take over that empty
     * delimiter.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mCommentId.toJson(sbBuf);
        this.mScore.toJson(sbBuf);
        this.mFilmId.toJson(sbBuf);
        this.mActionId.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
    	return (strName == null) ? null :
    		strName.equals("comment_id") ? this.mCommentId :
    		strName.equals("score") ? this.mScore :
    		strName.equals("film_id") ? this.mFilmId :
    		strName.equals("action_id") ? this.mActionId :
            super.getSubFieldByName(strName);
    }
}
