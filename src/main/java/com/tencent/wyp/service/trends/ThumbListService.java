/*
 * Requests one page of the like list for a comment, selected by offset, count and a scene value,
 * and passes the SurportListResp reply to the handler; each call sends exactly one request.
 */
package com.tencent.wyp.service.trends;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.SurportListReq;
import com.tencent.wyp.protocol.msg.SurportListResp;

/**
 * 专辑点赞列表，点赞的好友
 * 
 */
public class ThumbListService {

    public void getThumbList(int offset, int count, String comment_id, int scene,
            ResponseHandler handler) {
        SurportListReq req = new SurportListReq();
        req.getCount().setValue(count);
        req.getOffset().setValue(offset);
        req.getCommentId().setValue(comment_id);
        req.getScene().setValue(scene);

        WnsHttpClient.sendRequest(req, SurportListResp.class, handler);
    }
}
