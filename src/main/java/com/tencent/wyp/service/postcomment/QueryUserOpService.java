/*
 * Sends one request that carries the given original data and type, and WnsHttpClient reports the
 * QueryUserOpResp or a failure to the handler.
 */
package com.tencent.wyp.service.postcomment;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.QueryUserOpReq;
import com.tencent.wyp.protocol.msg.QueryUserOpResp;

public class QueryUserOpService {

    public void getQueryUserOp(String mOrigData, int mType,
            ResponseHandler mHandler) {

        QueryUserOpReq mQueryUserOpReq = new QueryUserOpReq();
        mQueryUserOpReq.getOrigData().setValue(mOrigData);
        mQueryUserOpReq.getType().setValue(mType);

        WnsHttpClient.sendRequest(mQueryUserOpReq, QueryUserOpResp.class,
                mHandler);
    }

}
