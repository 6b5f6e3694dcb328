/*
 * Describes a video entry with three string fields, video_url, film_cover and film_num, all empty
 * by default. toJson writes them in that order as one object, and getSubFieldByName resolves each
 * name.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class Video extends MsgField {
    protected StringMsgField mVideoUrl = new StringMsgField("video_url", "");
    protected StringMsgField mFilmCover = new StringMsgField("film_cover", "");
    protected StringMsgField mFilmNum = new StringMsgField("film_num", "");
    
    public Video() { this(""); }
    
    public Video(String name) { super(name);  }

    public StringMsgField getVideoUrl() {return mVideoUrl;}

    public StringMsgField getFilmCover() {return mFilmCover;}

    public StringMsgField getFilmNum() {return mFilmNum;}

    public void toJson(StringBuilder sbBuf, String sbCiter) {
        sbBuf.append("{");

        mVideoUrl.toJson(sbBuf);
        mFilmCover.toJson(sbBuf);
        mFilmNum.toJson(sbBuf, "");

        sbBuf.append("}").append(sbCiter);
    }

    /**
     * film_num is held in a string field, so a lookup for it returns a StringMsgField, not an
     * IntMsgField.
     */
    public MsgField getSubFieldByName(String strName) {
        if (strName == null)
            return null;

        if (strName.equals("video_url"))
            return mVideoUrl;
        if (strName.equals("film_cover"))
            return mFilmCover;
        if (strName.equals("film_num"))
            return mFilmNum;

        return super.getSubFieldByName(strName);
    }
}
