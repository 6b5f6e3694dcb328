package com.tencent.wyp.bean.hitmovies;

import java.io.Serializable;

/**
 * Fields are protected and have no accessors here, so only subclasses and this package can read or
 * write them.
 */
public class MovieListBean implements Serializable{
    protected String mFilmId;// 电影ID
    protected String mFilmName;// 电影名称
    protected String mFilmActor;// 电影演员名称
    protected String mFilmTime;// 上映时间
    protected String mFilmCover;// 封面
    protected int mState;// 状态
    protected int mScore;// 自己评分
    protected int mCommentFriendNum;// 评论好友数
    protected int mCommentNum;// 自己评论数
    protected int mIsScore;// 是否评价过
    protected int mIsComment;// 是否评论过
    protected String mCommentTitle;// 电影影评标题
    protected int mFriendCommentNum;// 看过该影片的好友数
}
