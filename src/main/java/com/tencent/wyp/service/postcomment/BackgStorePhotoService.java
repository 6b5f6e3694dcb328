/*
 * Sends locally stored film comments to the server in the background, one at a time.
 * getCommentContent loads the pending list from FilmScoreDao and hands it to getPhotoList after a
 * delay that grows with the first comment's failure count. getPhotoList picks that comment's
 * stored photos from StorePhotoDao, getPhotoUrl uploads them one by one through chained callbacks,
 * and publishFilmComment posts the comment. A success deletes the local copies, broadcasts the new
 * item and, a minute later, starts on whatever remains; a failure raises the stored failure count
 * and stops the chain. The static Content.COMMENTING flag is cleared while a cycle runs and set
 * again on each path that ends one.
 */
package com.tencent.wyp.service.postcomment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.wyp.bean.postcomment.IssueCommentPhotoBean;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.bean.trends.FriendPhotosBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.postcomment.FilmScoreDao;
import com.tencent.wyp.db.postcomment.StorePhotoDao;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.IssueCommentResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.StorePhotoResp;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.postcomment.Base64Utils;
import com.tencent.wyp.utils.postcomment.Content;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BackgStorePhotoService {
    private Context context;
    private FilmScoreDao filmScoreDao = new FilmScoreDao();
    private StorePhotoDao storePhotoDao = new StorePhotoDao();
    /**
     * Uploads one base64 photo and returns its server URL; getPhotoUrl uses it.
     */
    private StorePhotoService storePhotoService = new StorePhotoService();
    /**
     * Builds and sends the comment request; publishFilmComment uses it.
     */
    private SendInfoService sendInfoService = new SendInfoService();
    /**
     * Copy of the list loaded in getCommentContent, kept so the delayed timer task can pass it to
     * getPhotoList.
     */
    private ArrayList<SendContentBean> sendContentBeanList;
    /**
     * Failure count of the first pending comment. It is set only in getCommentContent.
     */
    private int count;

    /**
     * The context supplies the user's name and avatar for the broadcast item, and it also sends
     * that broadcast after a successful post.
     */
    public BackgStorePhotoService(Context context) {
        this.context = context;
    }

    /** 获取id所有评论内容 */
    public void getCommentContent() {

        // Loading is asynchronous, so every decision is made inside the callback.
        filmScoreDao
                .loadCommentContentList(new FilmScoreDao.CommentContetnInfoDaoLoadHandler() {
                    @Override
                    public void onLoadData(ArrayList<SendContentBean> mSendContentBeanList) {
                    	
                        // With nothing pending, HAVECOMMENT is cleared and COMMENTING is left as
                        // it is.
                        if (mSendContentBeanList == null || mSendContentBeanList.size() == 0){
                        	Content.HAVECOMMENT = false;
                            return;
                        }else{
                        	
                        // COMMENTING acts as a one-at-a-time guard. A cycle starts only when the
                        // flag is true, and it is cleared at once, so a second call finds it false
                        // and does nothing until the running cycle sets it again.
                        if (Content.COMMENTING) {
                            Content.COMMENTING = false;
                        
                        sendContentBeanList = new ArrayList<SendContentBean>();
                        sendContentBeanList.addAll(mSendContentBeanList);
                        // Only the first comment's failure count decides whether it is delayed or
                        // dropped.
                        count = mSendContentBeanList.get(0).getCount();
                        // 失败次数较少时延迟重发，否则丢弃该条评论
                        if (count * 2 + count < 10) {
                            // A comment is retried while count * 3 < 10, which means a count of 0
                            // to 3, after count minutes. Count 0 sends at once, count 3 waits
                            // 180000 ms, and count 4 gives 12, so the comment is dropped.
                            final Timer timer = new Timer();
                            TimerTask task = new TimerTask() {
                                
                                @Override
                                public void run() {
                                    // Cancelling inside run lets this timer's thread end after its
                                    // single task; every schedule gets its own Timer.
                                    timer.cancel();
                                    getPhotoList(sendContentBeanList, 0);
                                }
                            };
                            timer.schedule(task, count * 60 * 1000);
                        } else {
                            // The first comment and its stored photos are removed by their shared
                            // identification, and COMMENTING is released so a later call can
                            // handle the next comment.
                            filmScoreDao.deleteCommentContent(mSendContentBeanList.get(0)
                                    .getIdentification());
                            storePhotoDao.deleteStorePhotoList(mSendContentBeanList
                                    .get(0).getIdentification());
                            Content.COMMENTING = true;
                        }

                        }
                        }
                    }
                });
    }

    /** 读取该条评论的照片并上传，没有照片时直接发表 */
    public void getPhotoList(
            final ArrayList<SendContentBean> mSendContentBeanList, final int count) {

        // Here count is a list index and shadows the failure-count field. An empty list ends the
        // cycle by clearing HAVECOMMENT and releasing COMMENTING.
        if (mSendContentBeanList.size() < count || mSendContentBeanList.size() == 0) {
        	Content.HAVECOMMENT = false;
            Content.COMMENTING = true;
            return;
        }

        // This loads every stored photo, not only this comment's, so the photos are filtered by
        // identification below.
        storePhotoDao
                .loadStorePhotoList(new StorePhotoDao.StorePhotoInfoDaoLoadHandler() {
                    @Override
                    public void onLoadData(ArrayList<IssueCommentPhotoBean> mIssueCommentPhotoBeanList) {
                        // When there are no stored photos at all, the comment is posted without
                        // any upload.
                        if (mIssueCommentPhotoBeanList.size() == 0) {
                            publishFilmComment(mSendContentBeanList.get(count));
                        } else {

                            ArrayList<IssueCommentPhotoBean> issueCommentPhotoBeanList = new ArrayList<IssueCommentPhotoBean>();
                            // Only photos whose identification matches the comment's are kept. If
                            // none match, getPhotoUrl receives an empty list and posts at once
                            // with it.
                            for (int i = 0; i < mIssueCommentPhotoBeanList.size(); i++) {
                                if (mIssueCommentPhotoBeanList
                                        .get(i)
                                        .getIdentification()
                                        .equals(mSendContentBeanList.get(count)
                                                .getIdentification())) {
                                    issueCommentPhotoBeanList.add(mIssueCommentPhotoBeanList.get(i));
                                }
                            }
                            getPhotoUrl(issueCommentPhotoBeanList, 0,
                                    mSendContentBeanList.get(count));
                        }
                    }
                });

    }

    /** 该条评论下照片上传 */
    public void getPhotoUrl(final ArrayList<IssueCommentPhotoBean> array, final int photoCount,
            final SendContentBean sendContentBean) {
        // Once every index has been handled, the list, now holding server URLs, is attached and
        // the comment is posted. Each call handles one index, and the next call comes from the
        // upload callback, so uploads run one after another.
        if (photoCount >= array.size()) {
            sendContentBean.setIssueCommentPhoto(array);
            publishFilmComment(sendContentBean);
        } else if (array.get(photoCount).getState() == 0) {
            // State 0 marks a photo that has not been uploaded; its photoUrl still holds a local
            // file path, which is read and encoded as base64.
            String localImgBase64 = Base64Utils.imgPath2Base64(array
                    .get(photoCount).getPhotoUrl());
            storePhotoService.getPhotoUrl(localImgBase64, new ResponseHandler() {
                
                @Override
                public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                    StorePhotoResp storePhotoResp = (StorePhotoResp) respMsg;
                    String url = storePhotoResp.getUrl().getValue();
                    // The bean now holds state 1 and the server URL, and postFilmComment sends
                    // that URL for the photo.
                    array.get(photoCount).setState(1);
                    array.get(photoCount).setPhotoUrl(url);
                    // The chain moves to the next photo only after this upload succeeds.
                    getPhotoUrl(array, photoCount + 1, sendContentBean);
                }
                
                @Override
                public void onFail(int errCode, String errMsg) {
                    // On failure the chain stops and the comment is not posted. COMMENTING is
                    // released and the stored failure count rises by one, which lengthens the
                    // delay getCommentContent applies when this comment is first in the list.
                    Log.d("tsy", "upLodeError :" + errCode + errMsg);
                    Content.COMMENTING = true;
                    filmScoreDao.updateFailCommentCount(
                            sendContentBean.getIdentification(), sendContentBean.getCount() + 1, false);
                }
            });
        } else {
            // Any state other than 0 counts as already uploaded and is skipped.
            getPhotoUrl(array, photoCount + 1, sendContentBean);
        }
    }

    /** 发表评论，成功后删除本地缓存并延迟发送下一条 */
    public void publishFilmComment(final SendContentBean sendContentBean) {
        sendInfoService.postFilmComment(sendContentBean, new ResponseHandler() {
            
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                // After the server accepts the comment, its stored text and photos are deleted by
                // identification, so it is not sent again.
                filmScoreDao.deleteCommentContent(sendContentBean.getIdentification());
                storePhotoDao.deleteStorePhotoList(sendContentBean.getIdentification());
                // The item is broadcast with this action and the extra key mTrendsBean, and
                // receivers must use the same strings.
                Intent intent = new Intent("com.tencent.wyp.fragment.ADD_TRENDS_ACTION");
                // The item is built from the server response and then filled locally with the
                // cleaned text as posted and the current user's name and avatar.
                TrendsBean mTrendsBean = new TrendsBean((IssueCommentResp) respMsg);
                mTrendsBean.setFilmName(sendContentBean.getName());
                mTrendsBean.setMusicId(sendContentBean.getMusic());
                mTrendsBean.setIsOwer(true);
                mTrendsBean.setComment(StringHelper.removeEmptyLine(StringHelper.toSafeString(sendContentBean.getContent())));
                mTrendsBean.setNickname(UserInfoUtils.getUserName(context));
                mTrendsBean.setHeadimgurl(UserInfoUtils.getUserAvatarUrl(context));
                // Photos are copied only when the comment carries some, keeping each uploaded URL
                // and its seqno.
                if (sendContentBean.getIssueCommentPhoto() != null && sendContentBean.getIssueCommentPhoto().size() > 0) {
                    ArrayList<FriendPhotosBean> mFriendPhotosLists = new ArrayList<>();
                    for (IssueCommentPhotoBean mIssueCommentPhotoBean : sendContentBean.getIssueCommentPhoto()) {
                        FriendPhotosBean mFriendPhotosBean = new FriendPhotosBean();
                        mFriendPhotosBean.setPhotoUrl(mIssueCommentPhotoBean.getPhotoUrl());
                        mFriendPhotosBean.setSeqno(mIssueCommentPhotoBean.getSeqno());
                        mFriendPhotosLists.add(mFriendPhotosBean);
                    }
                    mTrendsBean.setFriendPhotosList(mFriendPhotosLists);
                }
                intent.putExtra("mTrendsBean", mTrendsBean);
                context.sendBroadcast(intent);
                
                // One minute after a success the pending list is reloaded and the next comment
                // goes straight to getPhotoList. This skips the failure-count delay and the
                // COMMENTING check in getCommentContent, and COMMENTING is still false from this
                // cycle.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        filmScoreDao
                                .loadCommentContentList(new FilmScoreDao.CommentContetnInfoDaoLoadHandler() {
                                    @Override
                                    public void onLoadData(ArrayList<SendContentBean> pendingList) {
                                        // An empty list ends the cycle and releases COMMENTING.
                                        if (pendingList == null || pendingList.size() == 0){
                                        	Content.HAVECOMMENT = false;
                                        	Content.COMMENTING = true;
                                            return;
                                        }else{
                                        	getPhotoList(pendingList , 0);
                                        }
                                    }
                                });
                    }
                };
                timer.schedule(task, 60 * 1000);
                
            }
            
            @Override
            public void onFail(int errCode, String errMsg) {
                // A failed post keeps the stored comment and its photos, raises the failure count
                // and releases COMMENTING, and the chain stops here.
                Content.COMMENTING = true;
                filmScoreDao.updateFailCommentCount(
                        sendContentBean.getIdentification(), sendContentBean.getCount() + 1, false);
                Log.d("tsy", errCode + errMsg);
            }
        });
    }

}
