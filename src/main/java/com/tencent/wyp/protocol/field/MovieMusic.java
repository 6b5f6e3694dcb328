/*
 * Models a music track tied to a film as a JSON object of ten sub-fields, with ints for music_type
 * and total_count and strings for the others. toJson writes them between braces in declaration
 * order. getSubFieldByName returns the same field objects by key, so filling a looked-up field
 * changes what toJson emits.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class MovieMusic extends MsgField {

    public MovieMusic() {
        this("");
    }

    public MovieMusic(String strName) {
        super(strName);
    }

    /**
     * Getters return the held field itself, so values set through getMusicId() or the lookup land
     * in this instance.
     */
    protected StringMsgField mMusicId = new StringMsgField("music_id", "");
    public StringMsgField getMusicId() { return mMusicId; }

    /**
     * music_rank is declared as a string field, so its value is serialised through StringMsgField
     * rather than IntMsgField.
     */
    protected StringMsgField mMusicRank = new StringMsgField("music_rank", "");
    public StringMsgField getMusicRank() { return mMusicRank; }

    protected StringMsgField mMusicSong = new StringMsgField("music_song", "");
    public StringMsgField getMusicSong() { return mMusicSong; }

    protected StringMsgField mMusicSinger = new StringMsgField("music_singer", "");
    public StringMsgField getMusicSinger() { return mMusicSinger; }

    protected StringMsgField mMusicUrl = new StringMsgField("music_url", "");
    public StringMsgField getMusicUrl() { return mMusicUrl; }

    protected IntMsgField mMusicType = new IntMsgField("music_type", 0);
    public IntMsgField getMusicType() { return mMusicType; }

    protected StringMsgField mMusicWriter = new StringMsgField("music_writer", "");
    public StringMsgField getMusicWriter() { return mMusicWriter; }

    protected StringMsgField mImgUrl = new StringMsgField("img_url", "");
    public StringMsgField getImgUrl() { return mImgUrl; }

    protected IntMsgField mTotalCount = new IntMsgField("total_count", 0);
    public IntMsgField getTotalCount() { return mTotalCount; }

    protected StringMsgField mCover = new StringMsgField("cover", "");
    public StringMsgField getCover() { return mCover; }


    @Override
    public void toJson(StringBuilder sbBuf, String strSuffix) {
        //begin
        sbBuf.append("{");
        mMusicId.toJson(sbBuf);
        mMusicRank.toJson(sbBuf);
        mMusicSong.toJson(sbBuf);
        mMusicSinger.toJson(sbBuf);
        mMusicUrl.toJson(sbBuf);
        mMusicType.toJson(sbBuf);
        mMusicWriter.toJson(sbBuf);
        mImgUrl.toJson(sbBuf);
        mTotalCount.toJson(sbBuf);
        // cover is the final field and the only one written with an explicit empty suffix.
        mCover.toJson(sbBuf, "");
        //end
        sbBuf.append("}").append(strSuffix);
    }

    @Override
    public MsgField getSubFieldByName(String strSubName) {
        // A null key returns null at once and never reaches super.
        if (null == strSubName)
            return null;

        // Keys must match exactly: "music_url" returns mMusicUrl, while "musicUrl" falls through
        // to MsgField.
        if (strSubName.equals("music_id"))
            return mMusicId;

        if (strSubName.equals("music_rank"))
            return mMusicRank;

        if (strSubName.equals("music_song"))
            return mMusicSong;

        if (strSubName.equals("music_singer"))
            return mMusicSinger;

        if (strSubName.equals("music_url"))
            return mMusicUrl;

        if (strSubName.equals("music_type"))
            return mMusicType;

        if (strSubName.equals("music_writer"))
            return mMusicWriter;

        if (strSubName.equals("img_url"))
            return mImgUrl;

        if (strSubName.equals("total_count"))
            return mTotalCount;

        if (strSubName.equals("cover"))
            return mCover;
return super.getSubFieldByName(strSubName);
    }
}
