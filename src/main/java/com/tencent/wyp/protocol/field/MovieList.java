/*
 * Models one film entry as a JSON object of thirteen sub-fields: strings for id, name, cover,
 * time, actor and comment title, and ints for the rest. toJson serialises them in declaration
 * order between braces. getSubFieldByName resolves a key to the same field object that toJson
 * writes and defers to MsgField for unknown keys. Keys used in the declarations and in the lookup
 * must stay identical.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class MovieList extends MsgField {

    public MovieList() {
        this("");
    }

    /**
     * Sub-field initialisers run after super(strName) returns, so these fields do not exist yet
     * while the MsgField constructor is executing.
     */
    public MovieList(String strName) {
        super(strName);
    }

    /**
     * Each key string here is repeated verbatim in getSubFieldByName. Changing one without the
     * other leaves the field serialised but unreachable by name.
     */
    protected StringMsgField mFilmId = new StringMsgField("film_id", "");
    public StringMsgField getFilmId() { return mFilmId; }

    protected StringMsgField mFilmName = new StringMsgField("film_name", "");
    public StringMsgField getFilmName() { return mFilmName; }

    protected StringMsgField mFilmCover = new StringMsgField("film_cover", "");
    public StringMsgField getFilmCover() { return mFilmCover; }

    /**
     * Int and string keys are interleaved. The declared field class, not the position, determines
     * which toJson implementation runs for each key.
     */
    protected IntMsgField mState = new IntMsgField("state", 0);
    public IntMsgField getState() { return mState; }

    protected StringMsgField mFilmTime = new StringMsgField("film_time", "");
    public StringMsgField getFilmTime() { return mFilmTime; }

    protected IntMsgField mScore = new IntMsgField("score", 0);
    public IntMsgField getScore() { return mScore; }

    protected IntMsgField mIsComment = new IntMsgField("is_comment", 0);
    public IntMsgField getIsComment() { return mIsComment; }

    protected IntMsgField mIsScore = new IntMsgField("is_score", 0);
    public IntMsgField getIsScore() { return mIsScore; }

    protected IntMsgField mCommentNum = new IntMsgField("comment_num", 0);
    public IntMsgField getCommentNum() { return mCommentNum; }

    protected IntMsgField mCommentFriendNum = new IntMsgField("comment_friend_num", 0);
    public IntMsgField getCommentFriendNum() { return mCommentFriendNum; }

    protected StringMsgField mFilmActor = new StringMsgField("film_actor", "");
    public StringMsgField getFilmActor() { return mFilmActor; }

    protected IntMsgField mIsBuyful = new IntMsgField("is_buyful", 0);
    public IntMsgField getIsBuyful() { return mIsBuyful; }

    protected StringMsgField mCommentTitle = new StringMsgField("comment_title", "");
    public StringMsgField getCommentTitle() { return mCommentTitle; }


    @Override
    public void toJson(StringBuilder sbBuf, String strSuffix) {
        //begin
        sbBuf.append("{");
        mFilmId.toJson(sbBuf);
        mFilmName.toJson(sbBuf);
        mFilmCover.toJson(sbBuf);
        mState.toJson(sbBuf);
        mFilmTime.toJson(sbBuf);
        mScore.toJson(sbBuf);
        mIsComment.toJson(sbBuf);
        mIsScore.toJson(sbBuf);
        mCommentNum.toJson(sbBuf);
        mCommentFriendNum.toJson(sbBuf);
        mFilmActor.toJson(sbBuf);
        mIsBuyful.toJson(sbBuf);
        // comment_title is last and so the only field given an explicit empty suffix. Reordering
        // means moving that call form to whichever field ends up last.
        mCommentTitle.toJson(sbBuf, "");
        //end
        sbBuf.append("}").append(strSuffix);
    }

    @Override
    public MsgField getSubFieldByName(String strSubName) {
        // Without braces, each if guards only the return beneath it. A null name returns null
        // immediately.
        if (null == strSubName)
            return null;

        // Tests run top to bottom with exact, case-sensitive equals: "score" returns mScore, while
        // "Score" reaches the superclass.
        if (strSubName.equals("film_id"))
            return mFilmId;

        if (strSubName.equals("film_name"))
            return mFilmName;

        if (strSubName.equals("film_cover"))
            return mFilmCover;

        if (strSubName.equals("state"))
            return mState;

        if (strSubName.equals("film_time"))
            return mFilmTime;

        if (strSubName.equals("score"))
            return mScore;

        if (strSubName.equals("is_comment"))
            return mIsComment;

        if (strSubName.equals("is_score"))
            return mIsScore;

        if (strSubName.equals("comment_num"))
            return mCommentNum;

        if (strSubName.equals("comment_friend_num"))
            return mCommentFriendNum;

        if (strSubName.equals("film_actor"))
            return mFilmActor;

        if (strSubName.equals("is_buyful"))
            return mIsBuyful;

        if (strSubName.equals("comment_title"))
            return mCommentTitle;
// Any key not matched above is passed to MsgField's lookup.
return super.getSubFieldByName(strSubName);
    }
}
