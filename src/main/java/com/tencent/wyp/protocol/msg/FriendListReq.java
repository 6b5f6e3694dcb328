/*
 * Requests a page of friends from "movie/friends_list" with a count and an offset. toJson writes
 * count then offset inside "body", and getSubFieldByName returns either field by key before
 * deferring to the parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;

public class FriendListReq extends MsgRequest {

    protected IntMsgField mCount;
    protected IntMsgField mOffset;

    public FriendListReq() {
        super("movie/friends_list", "yk.movie.commoncmd", "friends_list");
        // The default count is 5, not the 0 the other requests here use, so an untouched request
        // asks for five entries starting at offset 0.
        this.mCount = new IntMsgField("count", 5);
        this.mOffset = new IntMsgField("offset", 0);
    }

    public IntMsgField getCount() {
        return this.mCount;
    }

    public IntMsgField getOffset() {
        return this.mOffset;
    }

    /**
     * offset is written last and is the only field given the empty delimiter before the closing
     * brace.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mCount.toJson(sbBuf);
        this.mOffset.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    @Override
    public MsgField getSubFieldByName(String strName) {
        return (strName == null) ? null :
                (
                strName.equals("count") ? this.mCount :
                strName.equals("offset") ? this.mOffset :
                super.getSubFieldByName(strName)
                );
    }
}
