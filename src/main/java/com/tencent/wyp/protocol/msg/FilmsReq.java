/*
 * Requests a page of films from "movie/get_films". The body holds state, offset, count, orderby
 * and ordertype. Every integer starts at 0 and orderby starts empty, so unless a caller sets count
 * the request goes out asking for zero items. toJson and getSubFieldByName both cover the same
 * five keys.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class FilmsReq extends MsgRequest {

    protected IntMsgField mState;
    protected IntMsgField mOffset;
    protected IntMsgField mCount;
    protected StringMsgField mOrderby;
    protected IntMsgField mOrdertype;

    public FilmsReq() {
        // The command name "get_films" repeats the last path segment, matching the other requests
        // here.
        super("movie/get_films", "yk.movie.commoncmd", "get_films");
        this.mState = new IntMsgField("state", 0);
        this.mOffset = new IntMsgField("offset", 0);
        this.mCount = new IntMsgField("count", 0);
        this.mOrderby = new StringMsgField("orderby", "");
        this.mOrdertype = new IntMsgField("ordertype", 0);
    }

    public IntMsgField getState() {
        return this.mState;
    }

    public IntMsgField getOffset() {
        return this.mOffset;
    }

    public IntMsgField getCount() {
        return this.mCount;
    }

    public StringMsgField getOrderby() {
        return this.mOrderby;
    }

    public IntMsgField getOrdertype() {
        return this.mOrdertype;
    }

    /**
     * Keys are written in declaration order, with ordertype last and given the empty delimiter.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mState.toJson(sbBuf);
        this.mOffset.toJson(sbBuf);
        this.mCount.toJson(sbBuf);
        this.mOrderby.toJson(sbBuf);
        this.mOrdertype.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    /**
     * Each of the five keys maps to its field by exact match; null returns null and other names go
     * to the parent.
     */
    @Override
    public MsgField getSubFieldByName(String strName) {
        return (strName == null) ? null :
            strName.equals("state") ? this.mState :
            strName.equals("offset") ? this.mOffset :
            strName.equals("count") ? this.mCount :
            strName.equals("orderby") ? this.mOrderby :
            strName.equals("ordertype") ? this.mOrdertype :
            super.getSubFieldByName(strName);
    }
}
