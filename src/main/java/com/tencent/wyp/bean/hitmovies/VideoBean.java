/*
 * Copies a protocol Video's URL, cover and film number strings into a serializable bean.
 * MovieIntroduceBean builds one of these for each entry in a response's video list.
 */
package com.tencent.wyp.bean.hitmovies;

import com.tencent.wyp.protocol.field.Video;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private String mVideoUrl;
    private String mFilmCover;
    private String mFilmNum;

    /**
     * Each wrapper getter on video is dereferenced directly, so a null wrapper would throw here.
     * mFilmNum stays a String and is never parsed.
     */
    public VideoBean(Video video) {
        this.mVideoUrl = video.getVideoUrl().getValue();
        this.mFilmCover = video.getFilmCover().getValue();
        this.mFilmNum = video.getFilmNum().getValue();
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }

    public String getFilmCover() {
        return mFilmCover;
    }

    public void setFilmCover(String filmCover) {
        this.mFilmCover = filmCover;
    }

    public String getFilmNum() {
        return mFilmNum;
    }

    public void setFilmNum(String filmNum) {
        this.mFilmNum = filmNum;
    }
}
