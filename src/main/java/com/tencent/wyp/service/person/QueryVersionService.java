/*
 * Sends a version query that reports the device's Android release string from
 * Build.VERSION.RELEASE and a fixed os value of 1, and the QueryVersionResp goes to the handler.
 */
package com.tencent.wyp.service.person;

import android.os.Build;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.QueryVersionReq;
import com.tencent.wyp.protocol.msg.QueryVersionResp;

/**
 * 
 * @ClassName: QueryVersionService
 * @Description: TODO( 版本查询服务)
 * 
 */
public class QueryVersionService {

    public void queryVersion(ResponseHandler mHandler) {

        QueryVersionReq mQueryVersionReq = new QueryVersionReq();
        mQueryVersionReq.getOpSysVersion().setValue(Build.VERSION.RELEASE);
        mQueryVersionReq.getOs().setValue(1);
        WnsHttpClient.sendRequest(mQueryVersionReq, QueryVersionResp.class,
                mHandler);
    }
}
