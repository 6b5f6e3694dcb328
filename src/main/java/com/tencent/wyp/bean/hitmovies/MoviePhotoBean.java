/*
 * Holds one movie photo entry taken from a MoviePhoto protocol message. The constructor copies
 * eleven wrapped fields through getValue(): two image URLs, the selection flag, comment id and
 * text, sequence number, film id, and the poster's id, nickname, head image and like count. After
 * that the getters and setters work on plain values, with no link back to the message. Because the
 * bean is Serializable, it can be passed around whole.
 */
package com.tencent.wyp.bean.hitmovies;

import com.tencent.wyp.protocol.field.MoviePhoto;

import java.io.Serializable;

public class MoviePhotoBean implements Serializable {
    private String mPhotoSmallUrl;// 电影照片缩略图地址
    private String mPhotoUrl;  // 照片地址
    private int mIsSelected;        // 是否精选
    private String mCommentId;// 评论ID
    private int mSeqno;// 序号
    private String mFilmId;// 电影ID
    private String mAuthor;// 发布者
    private int mSurportCnt;// 照片点赞数
    private String mNickname;// 发布者昵称
    private String mHeadimg;// 发布者头像图片地址
    private String mComment;// 评论内容

    /**
     * Every wrapper getter on moviePhoto is dereferenced without a check, so a missing wrapper
     * would throw NullPointerException. The assignments don't depend on each other's order.
     */
    public MoviePhotoBean(MoviePhoto moviePhoto) {
        this.mPhotoSmallUrl = moviePhoto.getPhotoSmallUrl().getValue();
        this.mPhotoUrl = moviePhoto.getPhotoUrl().getValue();
        this.mIsSelected = moviePhoto.getIsSelected().getValue();
        this.mCommentId = moviePhoto.getCommentId().getValue();
        this.mSeqno = moviePhoto.getSeqno().getValue();
        this.mFilmId = moviePhoto.getFilmId().getValue();
        this.mAuthor = moviePhoto.getAuthor().getValue();
        this.mSurportCnt = moviePhoto.getSurportCnt().getValue();
        this.mNickname = moviePhoto.getNickname().getValue();
        this.mHeadimg = moviePhoto.getHeadimg().getValue();
        this.mComment = moviePhoto.getComment().getValue();
    }

    public String getPhotoSmallUrl() {
        return mPhotoSmallUrl;
    }

    public void setPhotoSmallUrl(String photoSmallUrl) {
        this.mPhotoSmallUrl = photoSmallUrl;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.mPhotoUrl = photoUrl;
    }

    /**
     * Hands back the raw int as received rather than a boolean, and this class gives no meaning to
     * its values, so callers must compare it themselves.
     */
    public int getIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(int isSelected) {
        this.mIsSelected = isSelected;
    }

    public String getCommentId() {
        return mCommentId;
    }

    public void setCommentId(String commentId) {
        this.mCommentId = commentId;
    }

    public int getSeqno() {
        return mSeqno;
    }

    public void setSeqno(int seqno) {
        this.mSeqno = seqno;
    }

    public String getFilmId() {
        return mFilmId;
    }

    public void setFilmId(String filmId) {
        this.mFilmId = filmId;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        this.mAuthor = author;
    }

    /**
     * The like count is a snapshot taken at construction time. setSurportCnt changes only this
     * local copy.
     */
    public int getSurportCnt() {
        return mSurportCnt;
    }

    public void setSurportCnt(int surportCnt) {
        this.mSurportCnt = surportCnt;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public String getHeadimg() {
        return mHeadimg;
    }

    public void setHeadimg(String headimg) {
        this.mHeadimg = headimg;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }
}
