/*
 * Turns a MovieIntroduceResp movie-detail response into a serializable bean for the UI. The
 * constructor copies each scalar field from the response's wrapped values, then builds the video
 * and actor lists by wrapping every protocol Video and Actor in a VideoBean or ActorBean. Both
 * lists must exist before setVideoList and setActorsList run, because those methods append to the
 * current lists rather than replace them. Calling either method again therefore adds a second copy
 * of the entries. The list getters return the live lists, so a caller editing them changes this
 * bean.
 */
package com.tencent.wyp.bean.hitmovies;

import com.tencent.wyp.protocol.field.Actor;
import com.tencent.wyp.protocol.field.Video;
import com.tencent.wyp.protocol.msg.MovieIntroduceResp;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieIntroduceBean implements Serializable {
    private String mFilmType;//电影类型
    private String mFilmRegion;//电影地区
    private String mFilmLanguage;//电影语言
    private String mFilmId;//电影ID
    private String mFilmTime;//上映时间
    private String mFilmName;//电影名称
    private long mFilmLong;//电影时长
    private String mFilmDesc;//电影简介
    private int mFilmState;//电影状态
    private String mCover;//封面地址
    private ArrayList<VideoBean> mVideos;//视频
    private ArrayList<ActorBean> mActors;//演员信息列表

    public MovieIntroduceBean(MovieIntroduceResp movieIntroduceResp) {
        this.mFilmType = movieIntroduceResp.getFilmType().getValue();
        this.mFilmRegion = movieIntroduceResp.getFilmRegion().getValue();
        this.mFilmLanguage = movieIntroduceResp.getFilmLanguage().getValue();
        this.mFilmId = movieIntroduceResp.getFilmId().getValue();
        this.mFilmTime = movieIntroduceResp.getFilmTime().getValue();
        this.mFilmName = movieIntroduceResp.getFilmName().getValue();
        this.mFilmLong = movieIntroduceResp.getFilmLong().getValue();
        this.mFilmDesc = movieIntroduceResp.getFilmDesc().getValue();
        this.mFilmState = movieIntroduceResp.getFilmState().getValue();
        this.mCover = movieIntroduceResp.getCover().getValue();
        // The lists are created before the two fill calls below; without this, add() would be
        // called on null and throw.
        mVideos = new ArrayList<>();
        mActors = new ArrayList<>();
        setVideoList(movieIntroduceResp);
        setActorsList(movieIntroduceResp);
    }

    public String getFilmType() {
        return mFilmType;
    }

    public void setFilmType(String filmType) {
        this.mFilmType = filmType;
    }

    public String getFilmRegion() {
        return mFilmRegion;
    }

    public void setFilmRegion(String filmRegion) {
        this.mFilmRegion = filmRegion;
    }

    public String getFilmLanguage() {
        return mFilmLanguage;
    }

    public void setFilmLanguage(String filmLanguage) {
        this.mFilmLanguage = filmLanguage;
    }

    public String getFilmId() {
        return mFilmId;
    }

    public void setFilmId(String filmId) {
        this.mFilmId = filmId;
    }

    public String getFilmTime() {
        return mFilmTime;
    }

    public void setFilmTime(String filmTime) {
        this.mFilmTime = filmTime;
    }

    public String getFilmName() {
        return mFilmName;
    }

    public void setFilmName(String filmName) {
        this.mFilmName = filmName;
    }

    public long getFilmLong() {
        return mFilmLong;
    }

    public void setFilmLong(long filmLong) {
        this.mFilmLong = filmLong;
    }

    public String getFilmDesc() {
        return mFilmDesc;
    }

    public void setFilmDesc(String filmDesc) {
        this.mFilmDesc = filmDesc;
    }

    public ArrayList<VideoBean> getVideo() {
        return mVideos;
    }

    /**
     * Replaces the list reference outright, and any later setVideoList call appends into this new
     * list.
     */
    public void setVideo(ArrayList<VideoBean> mVideo) {
        this.mVideos = mVideo;
    }

    public int getFilmState() {
        return mFilmState;
    }

    public void setFilmState(int filmState) {
        this.mFilmState = filmState;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    /**
     * Returns the bean's own list, not a copy, so callers share it with this object.
     */
    public ArrayList<ActorBean> getActors() {
        return mActors;
    }

    public void setActors(ArrayList<ActorBean> actors) {
        this.mActors = actors;
    }

    // 将协议的videoList转成UI需要的videoList
    public void setVideoList(MovieIntroduceResp movieIntroduceResp) {
        // Walks the protocol list by index, fetching it again on each pass, and casts every
        // element to Video, so an element of another type would throw ClassCastException. An empty
        // list leaves mVideos as it was.
        for(int i = 0; i < movieIntroduceResp.getVideo().getValue().size(); i++) {
            VideoBean videoBean = new VideoBean((Video) movieIntroduceResp.getVideo().getValue().get(i));
            mVideos.add(videoBean);
        }
    }

    // 将协议的ActorsList转成UI需要的ActorsList
    public void setActorsList(MovieIntroduceResp movieIntroduceResp) {
        // Keeps the protocol order: a response with three actors adds three ActorBeans in that
        // order, after any entries already in mActors.
        for(int i = 0; i < movieIntroduceResp.getActors().getValue().size(); i++) {
            ActorBean actorBean = new ActorBean((Actor) movieIntroduceResp.getActors().getValue().get(i));
            mActors.add(actorBean);
        }
    }
}
