/*
 * Builds the request that deletes a reply, identified by film id, comment id and reply id, all
 * starting empty. The constructor registers the "comment/del_reply" route. toJson appends the body
 * after the parent's part, and getSubFieldByName resolves the three keys here before deferring to
 * the parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class DelReplyReq extends MsgRequest {

    protected StringMsgField mFilmId;
    protected StringMsgField mCommentId;
    protected StringMsgField mReplyId;

    public DelReplyReq() {
        // The command name "del_reply" repeats the last segment of the path, as in the other
        // requests here.
        super("comment/del_reply", "yk.movie.commoncmd", "del_reply");
        this.mFilmId = new StringMsgField("film_id", "");
        this.mCommentId = new StringMsgField("comment_id", "");
        this.mReplyId = new StringMsgField("reply_id", "");
    }

    public StringMsgField getFilmId() {
        return this.mFilmId;
    }

    public StringMsgField getCommentId() {
        return this.mCommentId;
    }

    public StringMsgField getReplyId() {
        return this.mReplyId;
    }

    /**
     * Writes film_id, comment_id and reply_id in that order. reply_id takes the empty delimiter
     * because it is the final entry before the closing brace.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mFilmId.toJson(sbBuf);
        this.mCommentId.toJson(sbBuf);
        this.mReplyId.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
        return (strName == null) ? null :
                (
                strName.equals("film_id") ? this.mFilmId :
                strName.equals("comment_id") ? this.mCommentId :
                strName.equals("reply_id") ? this.mReplyId :
                super.getSubFieldByName(strName)
                );
    }
}
