/*
 * Requests a film's cover by film id on the "movie/get_film_cover" route, writing that one key in
 * the body and resolving it by name before deferring to the parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class FilmCoverReq extends MsgRequest {

    protected StringMsgField mFilmId;

    public FilmCoverReq() {
        super("movie/get_film_cover", "yk.movie.commoncmd", "get_film_cover");
        this.mFilmId = new StringMsgField("film_id", "");
    }

    public StringMsgField getFilmId() {
        return this.mFilmId;
    }

    /**
     * With a single body field, film_id is both first and last, so it is written with the empty
     * delimiter.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mFilmId.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
        return (strName == null) ? null :
        	strName.equals("film_id") ? this.mFilmId :
            super.getSubFieldByName(strName);
    }
}
