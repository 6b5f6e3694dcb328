/*
 * Covers two read requests about a film. getHeatPhoto asks for one page of its photos by offset
 * and limit, and getCommentInfo asks for a single comment by film id and comment id. Each method
 * fills its request and passes it, together with the response class, to WnsHttpClient, which
 * delivers the result to the handler.
 */
package com.tencent.wyp.service.postcomment;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.CommentReq;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.protocol.msg.PhotoReq;
import com.tencent.wyp.protocol.msg.PhotoResp;

public class PhotoService {


    /**
     * @Title: getHeatPhoto
     * @param mOffset
     * @param mLimit
     * @param mFilmid
     * @param mHandler
     * @return: void
     */
    public void getHeatPhoto(int mOffset, int mLimit, String mFilmid,
            ResponseHandler mHandler) {

        PhotoReq mPhotoReq = new PhotoReq();
        mPhotoReq.getFilmId().setValue(mFilmid);
        mPhotoReq.getOffset().setValue(mOffset);
        mPhotoReq.getLimit().setValue(mLimit);
        WnsHttpClient.sendRequest(mPhotoReq, PhotoResp.class, mHandler);
    }

    public void getCommentInfo(String mFilmid, String mCommentid,
            ResponseHandler mHandler) {
        CommentReq mCommentReq = new CommentReq();
        mCommentReq.getFilmId().setValue(mFilmid);
        mCommentReq.getCommentId().setValue(mCommentid);
        WnsHttpClient.sendRequest(mCommentReq, CommentResp.class, mHandler);
    }
}
