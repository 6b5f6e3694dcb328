/*
 * Models one wondful-comment record with eight fields: string id, unionid, openid, film_id,
 * action_id and music_id, and integer comment_type and role_type, each empty or 0 until set.
 * toJson writes them in declaration order inside one object, and getSubFieldByName returns the
 * field object matching a wire name so a parser can fill it.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class WondfulComment extends MsgField {
    protected StringMsgField mId = new StringMsgField("id", "");
    protected StringMsgField mUnionid = new StringMsgField("unionid", "");
    protected StringMsgField mOpenid = new StringMsgField("openid", "");
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");
    protected IntMsgField mCommentType = new IntMsgField("comment_type", 0);
    protected StringMsgField mActionId = new StringMsgField("action_id", "");
    protected IntMsgField mRoleType = new IntMsgField("role_type", 0);
    protected StringMsgField mMusicId = new StringMsgField("music_id", "");
    
    public WondfulComment() { this(""); }
    
    public WondfulComment(String name) { super(name);  }

    public StringMsgField getId() {return mId;}

    public StringMsgField getUnionid() {return mUnionid;}

    public StringMsgField getOpenid() {return mOpenid;}

    public StringMsgField getFilmId() {return mFilmId;}

    public IntMsgField getCommentType() {return mCommentType;}

    public StringMsgField getActionId() {return mActionId;}

    public IntMsgField getRoleType() {return mRoleType;}

    public StringMsgField getMusicId() {return mMusicId;}

    /**
     * Integer and string fields interleave in the output exactly as called here. music_id closes
     * the object, so it alone gets the empty-string argument before the brace and sbCiter.
     */
    public void toJson(StringBuilder sbBuf, String sbCiter) {
        sbBuf.append("{");

        mId.toJson(sbBuf);
        mUnionid.toJson(sbBuf);
        mOpenid.toJson(sbBuf);
        mFilmId.toJson(sbBuf);
        mCommentType.toJson(sbBuf);
        mActionId.toJson(sbBuf);
        mRoleType.toJson(sbBuf);
        mMusicId.toJson(sbBuf, "");

        sbBuf.append("}").append(sbCiter);
    }

    /**
     * For example, "role_type" returns mRoleType after six failed comparisons. Null returns null
     * at once, and unknown names go to MsgField.
     */
    public MsgField getSubFieldByName(String strName) {
        if (strName == null)
            return null;

        if (strName.equals("id"))
            return mId;
        if (strName.equals("unionid"))
            return mUnionid;
        if (strName.equals("openid"))
            return mOpenid;
        if (strName.equals("film_id"))
            return mFilmId;
        if (strName.equals("comment_type"))
            return mCommentType;
        if (strName.equals("action_id"))
            return mActionId;
        if (strName.equals("role_type"))
            return mRoleType;
        if (strName.equals("music_id"))
            return mMusicId;

        return super.getSubFieldByName(strName);
    }
}
