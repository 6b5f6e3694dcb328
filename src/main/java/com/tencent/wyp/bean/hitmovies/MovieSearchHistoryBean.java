/*
 * Holds one search history entry: the time of the search plus the film's id and name. There is no
 * value-taking constructor, so each field stays at its default until its setter is called. Unlike
 * the other beans, this class is not Serializable.
 */
package com.tencent.wyp.bean.hitmovies;

/**
 * 电影搜索历史
 * */
public class MovieSearchHistoryBean {
    private long mSearchTime;// 搜索电影的时间
    private String mFilmId;// 电影ID
    private String mFilmName;// 电影名称

    public long getSearchTime() {
        return mSearchTime;
    }

    public void setSearchTime(long time) {
        this.mSearchTime = time;
    }

    public String getFilmId() {
        return mFilmId;
    }

    public void setFilmId(String filmId) {
        this.mFilmId = filmId;
    }

    public String getFilmName() {
        return mFilmName;
    }

    public void setFilmName(String filmName) {
        this.mFilmName = filmName;
    }
}
