/*
 * Holds one serializable feed item for a film comment or post: author, text, film, score, photos,
 * replies, counts and some display flags. Each constructor copies a different subset of fields
 * from one protocol response object or from a CommentBean, and leaves the other fields at their
 * defaults. Three constructors and the two photo-list setters apply the same rule: they append a
 * size suffix to photo URLs, chosen by how many photos there are. setTrendsBeanByCommentResp
 * refreshes an existing instance in place, and sends its photos through setFriendPhotosList so the
 * suffix rule still applies. The display flags are changed only through their setters.
 */
package com.tencent.wyp.bean.trends;

import com.tencent.wyp.bean.hitmovies.MoviePhotoBean;
import com.tencent.wyp.bean.postcomment.CommentBean;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.protocol.field.Comment;
import com.tencent.wyp.protocol.field.FriendTrends;
import com.tencent.wyp.protocol.field.MusicComment;
import com.tencent.wyp.protocol.field.WondfulComment;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.protocol.msg.IssueCommentResp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:影片动态实体类
 */
public class TrendsBean implements Serializable {

    private String mHeadimgurl;
    private String mComment;
    private String mNickname;

    private int mEnotionNum;
    /**
     * Starts at -1 and changes only through setCommentLine, so -1 means the value has not been set
     * yet.
     */
    private int mCommentLine = -1;
    private ArrayList<MoviePhotoBean> mMoviePhotoBeanList;
    /**
     * Defaults to the empty string, so getUserId returns non-null for the constructors that never
     * assign it (CommentBean, MusicComment, WondfulComment, IssueCommentResp and the no-arg one),
     * unless setUserId(null) is called.
     */
    private String mUserId = "";

    /**
     * 用于评论数据
     */
    private ArrayList<PublishMoviePhotoBean> mPublishMoviePhotoBeanList;
    private ArrayList<CommentPhotosBean> mCommentPhotoList;

    private String mCommentId;
    private String mActionId;
    /**
     * Starts empty, but constructors and setFriendPhotosList replace the whole reference rather
     * than adding to it. The empty list only survives for constructors that take no photos.
     */
    private ArrayList<FriendPhotosBean> mFriendPhotosList = new ArrayList<>();
    /**
     * Defaults to 1 and changes only through setLineCount.
     */
    private int lineCount = 1;
    private ReplyListBean mReplyListBean;
    private String mTime;
    private String mFilmId;
    private String mFilmName;
    /**
     * Boxed Double, so it stays null for every constructor that does not assign it, including the
     * CommentResp one. Unboxing the result of getScore() for such an instance throws
     * NullPointerException.
     */
    private Double mScore;
    private String mFilmCover;
    private int mIsLike;
    private String mDelEmoComment;
    private SurportListBean mSurportListBean;
    private int mReplyCount;
    private int mClickGoodCount;
    private String mRemark;
    private String mMusicId;
    private int mIsComment;
    private int mUserType;
    /**
     * Only the Comment and FriendTrends constructors derive this from the owner value. It becomes
     * true only for the exact string "self"; every other path leaves it false unless setIsOwer is
     * called.
     */
    private boolean isOwer = false;
    private MusicInfoBean mMusicInfoBean;
    private String mVideoUrl;

    /* ---------------显示表情文字的时候需要的标识标志---------------- */
    private String convertEmotion;
    /* ---------------显示表情文字的时候需要的标识标志---------------- */
    private boolean showmore = false;

    /**
     * 是否显示表情图片的标志
     *
     * @return
     */
    public boolean isShowMoreClick() {
        return showMoreClick;
    }

    public void setShowMoreClick(boolean showMoreClick) {
        this.showMoreClick = showMoreClick;
    }

    /**
     * Declared after its accessors, which Java allows; like showmore it starts false.
     */
    private boolean showMoreClick = false;
    /* ---------------判断是否显示隐藏表情图片的标志---------------- */

    public boolean isShowmore() {
        return showmore;
    }

    public void setShowmore(boolean showmore) {
        this.showmore = showmore;
    }

    /* ---------------获取音乐评论数---------------- */
    private int mMusicCommentCount = -1;

    public TrendsBean() {
    }

    /**
     * 评论数据构造
     *
     * @param commentBean 评论数据
     */
    public TrendsBean(CommentBean commentBean) {
        // Copies only the author header, the text and the two photo lists from the CommentBean;
        // film, ids and score stay at their defaults.
        mHeadimgurl = commentBean.getmHeadimgUrl();
        mComment = commentBean.getmComment();
        mNickname = commentBean.getmNickName();
        mPublishMoviePhotoBeanList = commentBean.getList();
        // Assigned directly rather than through setCommentPhotoList, so no size suffix is added to
        // these URLs here.
        mCommentPhotoList = commentBean.getCommentPhotoList();
    }

    /**
     * 单部影片的构造
     *
     * @param mComment 相关参数
     */
    public TrendsBean(Comment mComment) {
        // Fills film, user, comment, text, time, score, music and photos, but not mActionId,
        // mUserType or the counts.
        mFilmId = mComment.getFilmId().getValue();
        mFilmName = mComment.getFilmName().getValue();
        mUserId = mComment.getUserId().getValue();
        mCommentId = mComment.getCommentId().getValue();
        mHeadimgurl = mComment.getHeadimgUrl().getValue();
        mNickname = mComment.getNickName().getValue();
        this.mComment = mComment.getComment().getValue();
        mTime = mComment.getTime().getValue();
        // The raw score is converted to double and then autoboxed into the Double field, so this
        // path never leaves mScore null.
        mScore = (double) mComment.getScore().getValue();
        mMusicId = mComment.getMusicId().getValue();
        // Uses the getFriendPhotosBeanLists1 helper; the FriendTrends and CommentResp paths call
        // getFriendPhotosBeanList and getFriendPhotosBeanLists instead.
        mFriendPhotosList = FriendPhotosBean.getFriendPhotosBeanLists1(mComment.getList().getValue());
        // Calling equals on the literal makes a null owner value simply yield false rather than
        // throwing.
        if ("self".equals(mComment.getOwner().getValue())) {
            isOwer = true;
        } else {
            isOwer = false;
        }
        // 按图片数量设置图片尺寸：1张 702，2或4张 345，其余 226
        if (mFriendPhotosList != null && mFriendPhotosList.size() != 0) {
            String mUrl = mFriendPhotosList.get(0).getPhotoUrl();
            // Only the first URL is checked. If it already ends in one of the three suffixes, the
            // whole list is left alone, so running the rule again on an already processed list
            // does not append twice.
            if (!mUrl.endsWith("/702") && !mUrl.endsWith("/345") && !mUrl.endsWith("/226")) {
                int photoSize = mFriendPhotosList.size();
                switch (photoSize) {
                    case 1:
                        // Reads the same first URL again, so mUrl holds the value the endsWith
                        // test below examines.
                        mUrl = mFriendPhotosList.get(0).getPhotoUrl();
                        // The test has no dot, so any URL whose last three characters are jpg or
                        // png counts as already addressable and gets no suffix.
                        if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                            mUrl += "/702";
                            mFriendPhotosList.get(0).setPhotoUrl(mUrl);
                        }
                        break;
                    // Two and four photos share the /345 size; three falls through to default.
                    case 2:
                    case 4:
                        for (int i = 0; i < mFriendPhotosList.size(); i++) {
                            mUrl = mFriendPhotosList.get(i).getPhotoUrl();
                            if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                                mUrl += "/345";
                                mFriendPhotosList.get(i).setPhotoUrl(mUrl);
                            }
                        }
                        break;
                    // Covers three photos and any count of five or more. For example, five URLs
                    // "u1".."u5", with "u3" ending in jpg, become u1/226, u2/226, u3 unchanged,
                    // u4/226, u5/226.
                    default:
                        for (int i = 0; i < mFriendPhotosList.size(); i++) {
                            mUrl = mFriendPhotosList.get(i).getPhotoUrl();
                            if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                                mUrl += "/226";
                                mFriendPhotosList.get(i).setPhotoUrl(mUrl);
                            }
                        }
                        break;
                }
            }
        }

    }

    /**
     * 我的状态构造
     *
     * @param mFriendTrends 我的状态相关参数
     */
    public TrendsBean(FriendTrends mFriendTrends) {
        // Unlike the Comment constructor, this one also fills mActionId and mUserType, and it
        // builds the reply list.
        mActionId = mFriendTrends.getActionId().getValue();
        mFilmId = mFriendTrends.getFilmId().getValue();
        mUserId = mFriendTrends.getUserId().getValue();
        mTime = mFriendTrends.getTime().getValue();
        mNickname = mFriendTrends.getNickName().getValue();
        mComment = mFriendTrends.getComment().getValue();
        mHeadimgurl = mFriendTrends.getHeadimgUrl().getValue();
        mScore = (double) mFriendTrends.getScore().getValue();
        mCommentId = mFriendTrends.getCommentId().getValue();
        mFilmName = mFriendTrends.getFilmName().getValue();
        mMusicId = mFriendTrends.getMusicId().getValue();
        mUserType = mFriendTrends.getUserType().getValue();
        // 根据listResponses获取对应图片信息
        mFriendPhotosList = FriendPhotosBean.getFriendPhotosBeanList(mFriendTrends.getList().getValue());
        // 获取评论列表
        mReplyListBean = new ReplyListBean(mFriendTrends.getReplyListResp());
        // Same "self" comparison as the Comment constructor, so a null owner value gives false.
        if ("self".equals(mFriendTrends.getOwner().getValue())) {
            isOwer = true;
        } else {
            isOwer = false;
        }
        // 按图片数量设置图片尺寸：1张 702，2或4张 345，其余 226
        if (mFriendPhotosList != null && mFriendPhotosList.size() != 0) {
            String mUrl = mFriendPhotosList.get(0).getPhotoUrl();
            if (!mUrl.endsWith("/702") && !mUrl.endsWith("/345") && !mUrl.endsWith("/226")) {
                int photoSize = mFriendPhotosList.size();
                switch (photoSize) {
                    case 1:
                        mUrl = mFriendPhotosList.get(0).getPhotoUrl();
                        if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                            mUrl += "/702";
                            mFriendPhotosList.get(0).setPhotoUrl(mUrl);
                        }
                        break;
                    case 2:
                    case 4:
                        for (int i = 0; i < mFriendPhotosList.size(); i++) {
                            mUrl = mFriendPhotosList.get(i).getPhotoUrl();
                            if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                                mUrl += "/345";
                                mFriendPhotosList.get(i).setPhotoUrl(mUrl);
                            }
                        }
                        break;
                    default:
                        for (int i = 0; i < mFriendPhotosList.size(); i++) {
                            mUrl = mFriendPhotosList.get(i).getPhotoUrl();
                            if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                                mUrl += "/226";
                                mFriendPhotosList.get(i).setPhotoUrl(mUrl);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 音乐构造
     *
     * @param mMusicComment 音乐相关参数
     */
    public TrendsBean(MusicComment mMusicComment) {
        // Only the two ids are copied. mUserId stays "", mFriendPhotosList stays empty, mScore
        // stays null and every count stays 0.
        mCommentId = mMusicComment.getCommentId().getValue();
        mActionId = mMusicComment.getActionId().getValue();
    }

    /**
     * 精彩构造
     *
     * @param mWondfulComment 精彩相关参数
     */
    public TrendsBean(WondfulComment mWondfulComment) {
        // Film, action and comment ids only; the comment id here comes from getId() rather than a
        // getCommentId() call.
        mFilmId = mWondfulComment.getFilmId().getValue();
        mActionId = mWondfulComment.getActionId().getValue();
        mCommentId = mWondfulComment.getId().getValue();
    }

    /**
     * 影评构造
     *
     * @param mComment 影评相关参数
     */
    public TrendsBean(CommentResp mComment) {
        // Fills ids, author, text, time, music, video, user type and the two counts. mScore,
        // mIsLike and isOwer are not set here, though setTrendsBeanByCommentResp sets the first
        // two.
        mFilmId = mComment.getFilmId().getValue();
        mFilmName = mComment.getFilmName().getValue();
        mUserId = mComment.getUserId().getValue();
        mCommentId = mComment.getCommentId().getValue();
        mActionId = mComment.getActionId().getValue();
        mHeadimgurl = mComment.getHeadimgUrl().getValue();
        mNickname = mComment.getNickName().getValue();
        this.mComment = mComment.getComment().getValue();
        mTime = mComment.getTime().getValue();
        mMusicId = mComment.getMusicId().getValue();
        // This constructor and setTrendsBeanByCommentResp are the only paths shown that fill
        // mVideoUrl from a response.
        mVideoUrl = mComment.getVideoUrl().getValue();
        mUserType = mComment.getUserType().getValue();
        // The support count from the response becomes mClickGoodCount.
        mClickGoodCount = mComment.getSurportCount().getValue();
        mReplyCount = mComment.getReplyCount().getValue();
        mFriendPhotosList = FriendPhotosBean.getFriendPhotosBeanLists(mComment.getList().getValue());
        // 按图片数量设置图片尺寸：1张 702，2或4张 345，其余 226
        if (mFriendPhotosList != null && mFriendPhotosList.size() != 0) {
            String mUrl = mFriendPhotosList.get(0).getPhotoUrl();
            if (!mUrl.endsWith("/702") && !mUrl.endsWith("/345") && !mUrl.endsWith("/226")) {
                int photoSize = mFriendPhotosList.size();
                switch (photoSize) {
                    case 1:
                        mUrl = mFriendPhotosList.get(0).getPhotoUrl();
                        if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                            mUrl += "/702";
                            mFriendPhotosList.get(0).setPhotoUrl(mUrl);
                        }
                        break;
                    case 2:
                    case 4:
                        for (int i = 0; i < mFriendPhotosList.size(); i++) {
                            mUrl = mFriendPhotosList.get(i).getPhotoUrl();
                            if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                                mUrl += "/345";
                                mFriendPhotosList.get(i).setPhotoUrl(mUrl);
                            }
                        }
                        break;
                    default:
                        for (int i = 0; i < mFriendPhotosList.size(); i++) {
                            mUrl = mFriendPhotosList.get(i).getPhotoUrl();
                            if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                                mUrl += "/226";
                                mFriendPhotosList.get(i).setPhotoUrl(mUrl);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 根据commentResp回复设置trendsbean
     *
     * @param mCurrent    需要设置的bean
     * @param mCommentResp 数据源
     */
    public static void setTrendsBeanByCommentResp(TrendsBean mCurrent, CommentResp mCommentResp) {
        // Writes straight into mCurrent's fields, so every existing reference to that instance,
        // for example one held in a list, sees the new values. mCurrent must be non-null, and
        // fields not written here, such as mReplyListBean, isOwer and the display flags, keep
        // their old values.
        mCurrent.mFilmId = mCommentResp.getFilmId().getValue();
        mCurrent.mFilmName = mCommentResp.getFilmName().getValue();
        mCurrent.mUserId = mCommentResp.getUserId().getValue();
        mCurrent.mCommentId = mCommentResp.getCommentId().getValue();
        mCurrent.mActionId = mCommentResp.getActionId().getValue();
        mCurrent.mHeadimgurl = mCommentResp.getHeadimgUrl().getValue();
        mCurrent.mNickname = mCommentResp.getNickName().getValue();
        mCurrent.mComment = mCommentResp.getComment().getValue();
        mCurrent.mTime = mCommentResp.getTime().getValue();
        mCurrent.mMusicId = mCommentResp.getMusicId().getValue();
        mCurrent.mVideoUrl = mCommentResp.getVideoUrl().getValue();
        // Score and like state go through their setters here, which differs from the CommentResp
        // constructor, which sets neither.
        mCurrent.setScore((double) mCommentResp.getScore().getValue());
        mCurrent.mUserType = mCommentResp.getUserType().getValue();
        mCurrent.mReplyCount = mCommentResp.getReplyCount().getValue();
        mCurrent.mClickGoodCount = mCommentResp.getSurportCount().getValue();
        mCurrent.setIsLike(mCommentResp.getIsLike().getValue());
        // Goes through setFriendPhotosList rather than a plain assignment, so the size suffix is
        // applied to the new list as well.
        mCurrent.setFriendPhotosList(FriendPhotosBean.getFriendPhotosBeanLists(mCommentResp.getList().getValue()));
    }

    /**
     * 影评相关参数构造
     *
     * @param mIssueCommentResp 影评数据
     */
    public TrendsBean(IssueCommentResp mIssueCommentResp) {
        // Film, time, score and the two ids only. The time comes from getCommentTime(), and the
        // author fields stay null.
        mFilmId = mIssueCommentResp.getFilmId().getValue();
        mTime = mIssueCommentResp.getCommentTime().getValue();
        mScore = (double) mIssueCommentResp.getScore().getValue();
        mCommentId = mIssueCommentResp.getCommentId().getValue();
        mActionId = mIssueCommentResp.getActionId().getValue();
    }


    public int getmEnotionNum() {
        return mEnotionNum;
    }

    public void setmEnotionNum(int mEnotionNum) {
        this.mEnotionNum = mEnotionNum;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public String getmDelEmoComment() {
        return mDelEmoComment;
    }

    public void setmDelEmoComment(String mDelEmoComment) {
        this.mDelEmoComment = mDelEmoComment;
    }

    /**
     * A single CommentPhotosBean, separate from mCommentPhotoList; it is declared below, and only
     * these two accessors touch it.
     */
    public CommentPhotosBean getCommentPhotosBean() {
        return mCommentPhotosBean;
    }

    public void setCommentPhotosBean(CommentPhotosBean mCommentPhotosBean) {
        this.mCommentPhotosBean = mCommentPhotosBean;
    }

    private CommentPhotosBean mCommentPhotosBean;

    public ArrayList<PublishMoviePhotoBean> getPublishMoviePhotoBeanList() {
        return mPublishMoviePhotoBeanList;
    }

    public void setPublishMoviePhotoBeanList(ArrayList<PublishMoviePhotoBean> mPublishMoviePhotoBeanList) {
        this.mPublishMoviePhotoBeanList = mPublishMoviePhotoBeanList;
    }

    public int getUserType() {
        return mUserType;
    }

    public void setUserType(int mUserType) {
        this.mUserType = mUserType;
    }

    /**
     * 转换后的表情文字
     *
     * @return
     */
    public String getConvertEmotion() {
        return convertEmotion;
    }

    public void setConvertEmotion(String convertEmotion) {
        this.convertEmotion = convertEmotion;
    }

    public ArrayList<CommentPhotosBean> getCommentPhotoList() {
        return mCommentPhotoList;
    }

    /**
     * Stores the caller's list by reference, then rewrites photo URLs on the contained beans, so
     * the caller's list sees the suffixed URLs too.
     */
    public void setCommentPhotoList(
            ArrayList<CommentPhotosBean> mCommentPhotoList) {
        this.mCommentPhotoList = mCommentPhotoList;
        // 按图片数量设置图片尺寸：1张 702，2或4张 345，其余 226
        if (mCommentPhotoList != null && mCommentPhotoList.size() != 0) {
            String mUrl = mCommentPhotoList.get(0).getPhotoUrl();
            // The first-URL check lets this setter be called again on an already processed list
            // without stacking suffixes.
            if (!mUrl.endsWith("/702") && !mUrl.endsWith("/345") && !mUrl.endsWith("/226")) {
                int photoSize = mCommentPhotoList.size();
                switch (photoSize) {
                    case 1:
                        mUrl = mCommentPhotoList.get(0).getPhotoUrl();
                        if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                            mUrl += "/702";
                            mCommentPhotoList.get(0).setPhotoUrl(mUrl);
                        }
                        break;
                    case 2:
                    case 4:
                        for (int i = 0; i < mCommentPhotoList.size(); i++) {
                            mUrl = mCommentPhotoList.get(i).getPhotoUrl();
                            if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                                mUrl += "/345";
                                mCommentPhotoList.get(i).setPhotoUrl(mUrl);
                            }
                        }
                        break;
                    default:
                        for (int i = 0; i < mCommentPhotoList.size(); i++) {
                            mUrl = mCommentPhotoList.get(i).getPhotoUrl();
                            if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                                mUrl += "/226";
                                mCommentPhotoList.get(i).setPhotoUrl(mUrl);
                            }
                        }
                        break;
                }
            }
        }
    }

    public int getMusicCommentCount() {
        return mMusicCommentCount;
    }

    public void setMusicCommentCount(int mMusicCommentCount) {
        this.mMusicCommentCount = mMusicCommentCount;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public MusicInfoBean getMusicInfoBean() {
        return mMusicInfoBean;
    }

    public void setMusicInfoBean(MusicInfoBean mMusicInfoBean) {
        this.mMusicInfoBean = mMusicInfoBean;
    }

    public SurportListBean getSurportListBean() {
        return mSurportListBean;
    }

    public void setSurportListBean(SurportListBean mSurportListBean) {
        this.mSurportListBean = mSurportListBean;
    }

    public String getMusicId() {
        return mMusicId;
    }

    public void setMusicId(String mMusicId) {
        this.mMusicId = mMusicId;
    }

    /**
     * 获取状态实体的拥有的图片
     *
     * @return
     */
    public ArrayList<FriendPhotosBean> getFriendPhotosList() {
        return mFriendPhotosList;
    }

    /**
     * 设置状态的实体的拥有的图片
     *
     * @param mFriendPhotosList
     */
    public void setFriendPhotosList(ArrayList<FriendPhotosBean> mFriendPhotosList) {
        // Stores the given list by reference, null included, then appends size suffixes in place
        // to the beans' URLs.
        this.mFriendPhotosList = mFriendPhotosList;
        // 按图片数量设置图片尺寸：1张 702，2或4张 345，其余 226
        if (mFriendPhotosList != null && mFriendPhotosList.size() != 0) {
            String mUrl = mFriendPhotosList.get(0).getPhotoUrl();
            // For example, after one pass over two photos "a" and "b" they read a/345 and b/345. A
            // second call finds a/345 first and makes no change.
            if (!mUrl.endsWith("/702") && !mUrl.endsWith("/345") && !mUrl.endsWith("/226")) {
                int photoSize = mFriendPhotosList.size();
                switch (photoSize) {
                    case 1:
                        mUrl = mFriendPhotosList.get(0).getPhotoUrl();
                        if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                            mUrl += "/702";
                            mFriendPhotosList.get(0).setPhotoUrl(mUrl);
                        }
                        break;
                    case 2:
                    // Four photos give a 2x2 layout size (/345), the same as two.
                    case 4:
                        for (int i = 0; i < mFriendPhotosList.size(); i++) {
                            mUrl = mFriendPhotosList.get(i).getPhotoUrl();
                            if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                                mUrl += "/345";
                                mFriendPhotosList.get(i).setPhotoUrl(mUrl);
                            }
                        }
                        break;
                    // Three photos, or five and more, all get /226; jpg/png URLs are still left
                    // alone.
                    default:
                        for (int i = 0; i < mFriendPhotosList.size(); i++) {
                            mUrl = mFriendPhotosList.get(i).getPhotoUrl();
                            if (!mUrl.endsWith("jpg") && !mUrl.endsWith("png")) {
                                mUrl += "/226";
                                mFriendPhotosList.get(i).setPhotoUrl(mUrl);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 获取回复列表
     *
     * @return
     */
    public ReplyListBean getReplyListBean() {
        return mReplyListBean;
    }

    /**
     * 设置回复列表
     *
     * @param mReplyListBeans
     */
    public void setReplyListBean(ReplyListBean mReplyListBeans) {
        // Stored as given; the FriendTrends constructor is the only other place that sets this
        // field.
        this.mReplyListBean = mReplyListBeans;
    }

    /**
     * 获取用户的id
     *
     * @return
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * 设置用户id
     *
     * @param mUserId
     */
    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public int getCommentLine() {
        return mCommentLine;
    }

    /**
     * Replaces the -1 default; no range check is made on the value.
     */
    public void setCommentLine(int mCommentMany) {
        this.mCommentLine = mCommentMany;
    }

    public ArrayList<MoviePhotoBean> getMoviePhotoBeanList() {
        return mMoviePhotoBeanList;
    }

    public void setMoviePhotoBeanList(ArrayList<MoviePhotoBean> moviePhotoBean) {
        this.mMoviePhotoBeanList = moviePhotoBean;
    }

    public String getCommentId() {
        return mCommentId;
    }

    public void setCommentId(String mCommentId) {
        this.mCommentId = mCommentId;
    }

    public String getActionId() {
        return mActionId;
    }

    public void setActionId(String mActionId) {
        this.mActionId = mActionId;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public String getHeadimgurl() {
        return mHeadimgurl;
    }

    public void setHeadimgurl(String mHeadimgurl) {
        this.mHeadimgurl = mHeadimgurl;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }

    public String getFilmId() {
        return mFilmId;
    }

    public void setFilmId(String mFilmId) {
        this.mFilmId = mFilmId;
    }

    public String getFilmName() {
        return mFilmName;
    }

    public void setFilmName(String mFilmName) {
        this.mFilmName = mFilmName;
    }

    /**
     * May return null when the instance came from a path that never set a score.
     */
    public Double getScore() {
        return mScore;
    }

    public void setScore(Double mScore) {
        this.mScore = mScore;
    }

    public String getFilmCover() {
        return mFilmCover;
    }

    public void setFilmCover(String mFilmCover) {
        this.mFilmCover = mFilmCover;
    }

    /**
     * 0 by default; only setIsLike and setTrendsBeanByCommentResp change it.
     */
    public int getIsLike() {
        return mIsLike;
    }

    public void setIsLike(int mIsLike) {
        this.mIsLike = mIsLike;
    }

    public int getIsComment() {
        return mIsComment;
    }

    public void setIsComment(int mIsComment) {
        this.mIsComment = mIsComment;
    }

    public int getReplyCount() {
        return mReplyCount;
    }

    public void setReplyCount(int mReplyCount) {
        this.mReplyCount = mReplyCount;
    }

    public int getClickGoodCount() {
        return mClickGoodCount;
    }

    public void setClickGoodCount(int mClickGoodCount) {
        this.mClickGoodCount = mClickGoodCount;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    /**
     * True only after a "self" owner value in the Comment or FriendTrends constructor, or after
     * setIsOwer(true).
     */
    public boolean isOwer() {
        return isOwer;
    }

    public void setIsOwer(boolean isOwer) {
        this.isOwer = isOwer;
    }

}
