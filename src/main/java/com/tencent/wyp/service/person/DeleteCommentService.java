package com.tencent.wyp.service.person;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.DelCommentReq;
import com.tencent.wyp.protocol.msg.DelCommentResp;

/**
 * @ClassName: DeleteCommentService.java
 * @Description: 删除评论接口
 */
public class DeleteCommentService {

    /**
     * @Title: deleteComService
     * @param comid
     * 影评唯一ID
     * @param filmid
     * 电影唯一ID
     * @param score
     * 评分
     * @param actionId
     * 动作唯一ID
     * @param respHandler
     * @return: void
     */
    public void deleteComService(String comid, String filmid, Double score,
            String actionId, ResponseHandler respHandler) {
        DelCommentReq request = new DelCommentReq();
        request.getCommentId().setValue((comid));
        request.getFilmId().setValue(filmid);
        request.getActionId().setValue(actionId);
        // A null score throws NullPointerException on unboxing, before any request is built
        // further. The cast truncates toward zero, so 7.9 is sent as 7.
        request.getScore().setValue((int) (score * 1));

        WnsHttpClient.sendRequest(request, DelCommentResp.class, respHandler);
    }
}
