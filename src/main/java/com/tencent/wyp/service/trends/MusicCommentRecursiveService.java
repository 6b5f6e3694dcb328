/*
 * For a list of trend items, fetches each item's comment and whether it has been liked, and
 * reports every result to one caller handler. Comment requests go out one after another, each sent
 * only after the previous one succeeds. A single like-status request covering all items is sent
 * right after the first comment request. The handler therefore receives several CommentResp
 * replies plus one QueryClickGoodResp, whose arrival order among them is not fixed, and must tell
 * them apart by response type.
 */
package com.tencent.wyp.service.trends;

import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.field.QueryClickGood;
import com.tencent.wyp.protocol.msg.CommentReq;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.QueryClickGoodReq;
import com.tencent.wyp.protocol.msg.QueryClickGoodResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑评论及专辑评论是否被点赞功能
 * 
 */
public class MusicCommentRecursiveService {

    /**
     * The three id lists are filled in the same loop, so index i in each refers to the same
     * TrendsBean. A null or empty list sends nothing and never calls the handler.
     */
    public void getCommentData(List<TrendsBean> mList, ResponseHandler handler) {
        if (mList != null && mList.size() != 0) {

            ArrayList<String> mActionIdList = new ArrayList<>();
            ArrayList<String> mFilmIdList = new ArrayList<>();
            ArrayList<String> mCommentIdList = new ArrayList<>();

            for (TrendsBean mTrendsBean : mList) {
                mActionIdList.add(mTrendsBean.getActionId());
                mFilmIdList.add(mTrendsBean.getFilmId());
                mCommentIdList.add(mTrendsBean.getCommentId());
            }
            getCommentData(mActionIdList, mFilmIdList, mCommentIdList, handler);
        }
    }

    public void getCommentData(ArrayList<String> mActionIdList, ArrayList<String> mFilmIdList,
            ArrayList<String> mCommentIdList, ResponseHandler handler) {
        // Only the film id list is checked, so the comment and action id lists must hold at least
        // as many entries as the lists indexed against them.
        if (mFilmIdList != null && mFilmIdList.size() != 0) {
            queryMusicComment(mFilmIdList, mCommentIdList, 0, handler);
            queryIsLike(mActionIdList, mCommentIdList, handler);
        }
    }

    private void queryIsLike(ArrayList<String> mActionIdList, ArrayList<String> mCommentIdList,
            ResponseHandler handler) {
        QueryClickGoodReq req = new QueryClickGoodReq();

        // All items go into one request: three trend items give one QueryClickGoodReq holding
        // three entries.
        for (int i = 0; i < mActionIdList.size(); i++) {
            QueryClickGood mQueryClickGood = new QueryClickGood();
            mQueryClickGood.getCommentId().setValue(mCommentIdList.get(i));
            mQueryClickGood.getActionId().setValue(mActionIdList.get(i));
            req.getList().getValue().add(mQueryClickGood);
        }
        WnsHttpClient.sendRequest(req, QueryClickGoodResp.class, handler);
    }

    // 查询专辑评论
    private void queryMusicComment(final ArrayList<String> filmId,
            final ArrayList<String> commentid, final int mOffset,
            final ResponseHandler responseHandler) {
        // mOffset walks through the comment ids: with 3 ids, offsets 0, 1 and 2 each send a
        // request, and offset 3 ends the chain.
        if (mOffset < commentid.size()) {
            final CommentReq req = new CommentReq();
            req.getFilmId().setValue(filmId.get(mOffset));
            req.getCommentId().setValue(commentid.get(mOffset));
            WnsHttpClient.sendRequest(req, CommentResp.class, new ResponseHandler() {
                @Override
                public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                    responseHandler.onSuccess(reqMsg, respMsg);
                    // The next request goes out only after this reply is forwarded, so comment
                    // replies reach the handler in list order.
                    queryMusicComment(filmId, commentid, mOffset + 1, responseHandler);
                }

                @Override
                public void onFail(int errCode, String errInfo) {
                    // A failure is reported once and not retried, and no later items in the list
                    // are requested.
                    responseHandler.onFail(errCode, errInfo);
                }
            });
        }
    }

}
