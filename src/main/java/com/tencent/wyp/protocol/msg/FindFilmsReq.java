/*
 * Builds a filtered film search on the "movie/movie_films" route. The body repeats FilmsReq's five
 * paging and sorting keys and adds labeltype, checktype and five string filters: director, actor,
 * film name, year and label. Integers start at 0 and strings start empty. toJson writes all twelve
 * keys after the parent's part, and getSubFieldByName resolves the same twelve.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * Extends MsgRequest directly, not FilmsReq, so the shared keys are declared again here and a
 * change to one class is not picked up by the other.
 */
public class FindFilmsReq extends MsgRequest {

    protected IntMsgField mState;
    protected IntMsgField mOffset;
    protected IntMsgField mCount;
    protected StringMsgField mOrderby;
    protected IntMsgField mOrdertype;
    protected IntMsgField mLabeltype;
    protected IntMsgField mChecktype;
    protected StringMsgField mDirectorName;
    protected StringMsgField mActorName;
    protected StringMsgField mFilmName;
    /**
     * The year is kept as a string, not an integer, and starts empty.
     */
    protected StringMsgField mYear;
    protected StringMsgField mFilmLabel;

    public FindFilmsReq() {
        // The command name "movie_films" matches the last path segment.
        super("movie/movie_films", "yk.movie.commoncmd", "movie_films");
        this.mState = new IntMsgField("state", 0);
        this.mOffset = new IntMsgField("offset", 0);
        this.mCount = new IntMsgField("count", 0);
        this.mOrderby = new StringMsgField("orderby", "");
        this.mOrdertype = new IntMsgField("ordertype", 0);
        this.mLabeltype = new IntMsgField("labeltype", 0);
        this.mChecktype = new IntMsgField("checktype", 0);
        this.mDirectorName = new StringMsgField("director_name", "");
        this.mActorName = new StringMsgField("actor_name", "");
        this.mFilmName = new StringMsgField("film_name", "");
        this.mYear = new StringMsgField("year", "");
        this.mFilmLabel = new StringMsgField("film_label", "");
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

    public IntMsgField getLabeltype() {
        return this.mLabeltype;
    }

    public IntMsgField getChecktype() {
        return this.mChecktype;
    }

    public StringMsgField getDirectorName() {
        return this.mDirectorName;
    }

    public StringMsgField getActorName() {
        return this.mActorName;
    }

    public StringMsgField getFilmName() {
        return this.mFilmName;
    }

    public StringMsgField getYear() {
        return this.mYear;
    }

    public StringMsgField getFilmLabel() {
        return this.mFilmLabel;
    }

    /**
     * Writes the twelve keys in declaration order. film_label, the last, is the only one given the
     * empty delimiter, so it must stay at the end or take the delimiter with it if a field is
     * added.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mState.toJson(sbBuf);
        this.mOffset.toJson(sbBuf);
        this.mCount.toJson(sbBuf);
        this.mOrderby.toJson(sbBuf);
        this.mOrdertype.toJson(sbBuf);
        this.mLabeltype.toJson(sbBuf);
        this.mChecktype.toJson(sbBuf);
        this.mDirectorName.toJson(sbBuf);
        this.mActorName.toJson(sbBuf);
        this.mFilmName.toJson(sbBuf);
        this.mYear.toJson(sbBuf);
        this.mFilmLabel.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    /**
     * Twelve exact, case-sensitive comparisons run before the parent is consulted, so "film_name"
     * returns mFilmName while "Film_Name" goes to the parent; null returns null.
     */
    @Override
    public MsgField getSubFieldByName(String strName) {
        return (strName == null) ? null :
            strName.equals("state") ? this.mState :
            strName.equals("offset") ? this.mOffset :
            strName.equals("count") ? this.mCount :
            strName.equals("orderby") ? this.mOrderby :
            strName.equals("ordertype") ? this.mOrdertype :
            strName.equals("labeltype") ? this.mLabeltype :
            strName.equals("checktype") ? this.mChecktype :
            strName.equals("director_name") ? this.mDirectorName :
            strName.equals("actor_name") ? this.mActorName :
            strName.equals("film_name") ? this.mFilmName :
            strName.equals("year") ? this.mYear :
            strName.equals("film_label") ? this.mFilmLabel :
            super.getSubFieldByName(strName);
    }
}
