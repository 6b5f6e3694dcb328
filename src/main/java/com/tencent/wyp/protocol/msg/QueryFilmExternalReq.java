/*
 * Holds the query_film_external request, whose body has a single film_id string.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryFilmExternalReq extends MsgRequest {
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");

    public QueryFilmExternalReq() {
        super("movie/query_film_external", "yk.movie.commoncmd", "query_film_external");
    }

    public StringMsgField getFilmId() {
        return mFilmId;
    }

    /**
     * With only one field, film_id takes the empty separator directly, so the body is just that
     * key between braces.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String sep) {
        super.toJson(sbBuf, ",");
        sbBuf.append("\"").append("body").append("\":{");
        mFilmId.toJson(sbBuf, "");
        sbBuf.append("}").append(sep);
    }

    /**
     * Only film_id is matched locally. Null gives null, and other names go to the base.
     */
    @Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) {
            return null;
        } else if (strName.equals("film_id")) {
            return mFilmId;
        } else {
            return super.getSubFieldByName(strName);
        }
    }

}
