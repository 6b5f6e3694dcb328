/*
 * Sends one MusicCommentReq for a film id and a music id, with count and offset for paging, and
 * passes the MusicCommentResp reply to the caller's handler; keeps no state.
 */
package com.tencent.wyp.service.trends;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.MusicCommentReq;
import com.tencent.wyp.protocol.msg.MusicCommentResp;

/**
 * 专辑评论
 * 
 */
public class MusicCommentService {

    public void getMusicComment(String mFilmId, String mMusicId, int mCount, int mOffset,
            ResponseHandler handler) {
        MusicCommentReq req = new MusicCommentReq();
        req.getFilmId().setValue(mFilmId);
        req.getMusicId().setValue(mMusicId);
        req.getCount().setValue(mCount);
        req.getOffset().setValue(mOffset);
        WnsHttpClient.sendRequest(req, MusicCommentResp.class, handler);
    }
}
