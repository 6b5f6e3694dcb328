/*
 * Holds the get_film_source request: five body fields with paging and id values, written after the
 * base request's JSON and each also reachable by its wire name. Callers set values through the
 * getters, which return the live field objects, then call toJson.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class PhotoReq extends MsgRequest {
    protected IntMsgField mOffset = new IntMsgField("offset", 0);
    protected IntMsgField mLimit = new IntMsgField("limit", 0);
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");
    protected IntMsgField mSeqno = new IntMsgField("seqno", 0);
    protected StringMsgField mCommentId = new StringMsgField("comment_id", "");

    /**
     * All instances share these three command strings. Body fields keep their defaults, 0 or
     * empty, until they are set.
     */
    public PhotoReq() {
        super("comment/get_film_source", "yk.movie.commoncmd",
                "get_film_source");
    }

    public IntMsgField getOffset() {
        return mOffset;
    }

    public IntMsgField getLimit() {
        return mLimit;
    }

    public StringMsgField getFilmId() {
        return mFilmId;
    }

    public IntMsgField getSeqno() {
        return mSeqno;
    }

    public StringMsgField getCommentId() {
        return mCommentId;
    }

    /**
     * The base gets "," instead of sep. The keys follow in the order offset, limit, film_id,
     * seqno, comment_id, and only the last gets an empty separator. The caller's sep comes only
     * after the closing brace.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mOffset.toJson(sbBuf);
        mLimit.toJson(sbBuf);
        mFilmId.toJson(sbBuf);
        mSeqno.toJson(sbBuf);
        mCommentId.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) {
            return null;
        } else if (strName.equals("offset")) {
            return mOffset;
        } else if (strName.equals("limit")) {
            return mLimit;
        } else if (strName.equals("film_id")) {
            return mFilmId;
        } else if (strName.equals("seqno")) {
            return mSeqno;
        } else if (strName.equals("comment_id")) {
            return mCommentId;
        } else {
            return super.getSubFieldByName(strName);
        }
    }
}
