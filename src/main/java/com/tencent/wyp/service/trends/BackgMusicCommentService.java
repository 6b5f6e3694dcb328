/*
 * Reads pending comments from FilmScoreDao and posts them one at a time through SendInfoService,
 * using static flags in Content shared across calls: HAVEMUSICCOMMENT turns false once the store
 * is empty, and MUSICCOMMENTING decides whether a new run may start. getCommentContent starts a
 * run after a delay taken from the first entry's count. publishFilmComment then posts, deletes on
 * success, waits a minute and reloads, chaining itself until the store is empty. A failed post
 * raises the entry's count and ends the chain, leaving a later getCommentContent call to retry it.
 */
package com.tencent.wyp.service.trends;

import android.util.Log;

import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.db.postcomment.FilmScoreDao;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.postcomment.SendInfoService;
import com.tencent.wyp.utils.postcomment.Content;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

// 后台服务 检测数据库是否有评论 有发表 无结束
public class BackgMusicCommentService {

    /**
     * Delay in minutes, read from the first pending entry's count.
     */
    private int time;
    private FilmScoreDao filmScoreDao;
    private SendInfoService sendInfoService = new SendInfoService();
    /**
     * Copy of the loaded entries that the delayed first post reads from.
     */
    private ArrayList<SendContentBean> sendContentBeanList;

    // sqlite取出评论信息，初始化评论信息
    public void getCommentContent() {
        // MUSICCOMMENTING acts as a gate. A run only starts when it is true and clears it, so
        // another call cannot start a second send chain until a failure, a dropped entry or an
        // emptied queue sets it back.
        filmScoreDao = new FilmScoreDao();
        filmScoreDao.loadCommentContentList(new FilmScoreDao.CommentContetnInfoDaoLoadHandler() {
            @Override
            public void onLoadData(ArrayList<SendContentBean> mSendContentBeanList) {
                // A null list and an empty list both mean nothing is pending, and the gate flag is
                // left unchanged.
                if (mSendContentBeanList == null || mSendContentBeanList.size() == 0) {
                    Content.HAVEMUSICCOMMENT = false;
                } else {
                    
                    if (Content.MUSICCOMMENTING) {
                        Content.MUSICCOMMENTING = false;
                      
                        // 初始化待发送评论列表
                        sendContentBeanList = new ArrayList<SendContentBean>();
                        sendContentBeanList.addAll(mSendContentBeanList);

                        // 初始化需要延时的时间
                        time = sendContentBeanList.get(0).getCount();

                        // timeTemp is three times the count, so only counts up to 3 pass the test
                        // below: a count of 2 gives 6 and a 2-minute wait, while a count of 4
                        // gives 12 and the entry is dropped.
                        int timeTemp = time + time * 2;

                        if (timeTemp < 10) { // delay 延时时间处理
                            final Timer timer = new Timer();
                            TimerTask task = new TimerTask() {
                                public void run() {
                                    // Cancelling inside the task ends the Timer's background
                                    // thread once its single run has fired.
                                    timer.cancel();
                                    publishFilmComment(sendContentBeanList, 0);
                                }
                            };
                            // schedule takes milliseconds, so the delay is time × 60 000; a count
                            // of 0 posts almost at once.
                            timer.schedule(task, time * 60 * 1000);
                        } else {
                            Content.MUSICCOMMENTING = true;
                            // Reopens the gate and removes the over-retried entry without posting
                            // it; the remaining entries wait for the next getCommentContent call.
                            filmScoreDao.deleteCommentContent(sendContentBeanList.get(0).getIdentification());
                        }
                    }
                }
            }
        });
    }

    // 发送评论
    public void publishFilmComment(final ArrayList<SendContentBean> mSendContentBeanList, int count) {
        // Callers here always pass index 0, and both the success and fail paths act on entry 0, so
        // the entry sent is the one later deleted or updated.
        sendInfoService.postFilmComment(mSendContentBeanList.get(count),
                new ResponseHandler() {

                    @Override
                    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                        // 成功后删除评论
                        filmScoreDao.deleteCommentContent(mSendContentBeanList.get(0).getIdentification());
                        // Fixed one-minute pause between consecutive posts, whatever the next
                        // entry's count is.
                        final Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            public void run() {
                                timer.cancel();
                                filmScoreDao
                                        .loadCommentContentList(new FilmScoreDao.CommentContetnInfoDaoLoadHandler() {
                                            @Override
                                            public void onLoadData(
                                                    ArrayList<SendContentBean> sendContentBeanList) {
                                                // The list is reloaded from the store rather than
                                                // reused from memory, so it reflects the deletion
                                                // above and any entries added since the first load.
                                                if (sendContentBeanList == null
                                                        || sendContentBeanList.size() == 0) {
                                                    Content.HAVEMUSICCOMMENT = false;
                                                    // The gate reopens only once the store is drained,
                                                    // so no new run can start while this chain is still
                                                    // active.
                                                    Content.MUSICCOMMENTING = true;
                                                } else {
                                                    publishFilmComment(sendContentBeanList, 0);
                                                }
                                            }
                                        });
                            }
                        };
                        timer.schedule(task, 1000 * 60);
                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {
                        // Reopening the gate on failure lets the next getCommentContent call start
                        // a fresh run.
                        Content.MUSICCOMMENTING = true;
                        // The failed entry's own count + 1 is stored and read back as the delay on
                        // the next pass.
                        filmScoreDao.updateFailCommentCount(mSendContentBeanList.get(0)
                                .getIdentification(), mSendContentBeanList.get(0).getCount() + 1, false);
                        Log.d("tsy", errCode + errInfo);
                    }
                });
    }

}
