/*
 * Holds the reply body for photo listings: a list of MoviePhoto items plus comment id, film id and
 * a total count. toJson writes them under a body key after the base response's JSON, and
 * getSubFieldByName maps each wire name back to its field so code working by name can reach them.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.MoviePhoto;

public class PhotoResp extends MsgResponse {
    /**
     * The class argument must agree with the type parameter MoviePhoto.
     */
    protected ArrayMsgField<MoviePhoto> mList = new ArrayMsgField<MoviePhoto>(
            "list", MoviePhoto.class);
    protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");
    protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);

    public ArrayMsgField<MoviePhoto> getList() {
        return mList;
    }

    public StringMsgField getCommentId() {
        return mCommentId;
    }

    public StringMsgField getFilmId() {
        return mFilmId;
    }

    public IntMsgField getTotalCount() {
        return mTotalCount;
    }

    /**
     * list is written first and total_count last with an empty separator. Adding a field after it
     * means moving that empty separator to the new last field.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mList.toJson(sbBuf);
        mCommentId.toJson(sbBuf);
        mFilmId.toJson(sbBuf);
        mTotalCount.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) {
            return null;
        } else if (strName.equals("list")) {
            return mList;
        } else if (strName.equals("comment_id")) {
            return mCommentId;
        } else if (strName.equals("film_id")) {
            return mFilmId;
        } else if (strName.equals("total_count")) {
            return mTotalCount;
        } else {
            return super.getSubFieldByName(strName);
        }
    }

}
