package com.tencent.wyp.service.person;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.PushListReq;
import com.tencent.wyp.protocol.msg.PushListResp;
import com.tencent.wyp.protocol.msg.PushMsgReq;
import com.tencent.wyp.protocol.msg.PushMsgResp;

/**
 * 
 * @ClassName: InteractionMessageService
 * @Description: TODO(互动消息)
 * 
 */
public class InteractionMessageService {

    /**
     * 
     * @Title: getPushListInfo
     * @Description: TODO(获取推送列表)
     * @param cTime
     *            上次请求时候获得的数据对应的ctime,第一次请求没有的时候填“”
     * @param offset
     *            上次请求偏移值
     * @param count
     *            上次请求返回列表大小
     * @param mHandler
     * @return: void
     */
    public void getPushListInfo(String cTime, int offset, int count,
            ResponseHandler mHandler) {
        PushListReq mPushListReq = new PushListReq();
        // Pass the ctime from the previous reply here, or "" on the first request, as the method
        // comment says.
        mPushListReq.getCtime().setValue(cTime);
        // Offset and count are the paging values from the previous request and are sent as given.
        mPushListReq.getOffset().setValue(offset);
        mPushListReq.getCount().setValue(count);
        WnsHttpClient.sendRequest(mPushListReq, PushListResp.class, mHandler);
    }

    /**
     * 
     * @Title: getInteractionMessageDetail
     * @Description: TODO(获取推送消息详情)
     * @param cTime
     *            上次请求时候获得的数据对应的ctime,如果没有填“”
     * @param msgId
     *            ID
     * @param mHandler
     * @return: void
     */
    public void getInteractionMessageDetail(String cTime, String msgId,
            ResponseHandler mHandler) {
        PushMsgReq mPushMsgReq = new PushMsgReq();
        // The detail request pairs the message id with the same kind of ctime as the list request,
        // or "" when none is known.
        mPushMsgReq.getCtime().setValue(cTime);
        mPushMsgReq.getMsgId().setValue(msgId);
        WnsHttpClient.sendRequest(mPushMsgReq, PushMsgResp.class, mHandler);
    }
}
