/*
 * Sends a UserCountReq for the given type with the content id always set to an empty string, and
 * WnsHttpClient delivers the UserCountResp to the handler.
 */
package com.tencent.wyp.service.person;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.UserCountReq;
import com.tencent.wyp.protocol.msg.UserCountResp;

/**
 * 
 * @ClassName: MineInfoService
 * @Description: TODO(我的页面请求)
 * 
 */
public class MineInfoService {

    public void getMyCommentInfo(int type, ResponseHandler mHandler) {
        UserCountReq mUserCountReq = new UserCountReq();
        mUserCountReq.getType().setValue(type);
        mUserCountReq.getContentId().setValue("");
        WnsHttpClient
                .sendRequest(mUserCountReq, UserCountResp.class, mHandler);
    }
}
