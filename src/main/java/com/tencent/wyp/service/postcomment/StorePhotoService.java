/*
 * Uploads one photo given as a base64 string and hands the StorePhotoResp to the handler.
 * BackgStorePhotoService reads the photo's server URL from that response.
 */
package com.tencent.wyp.service.postcomment;

import android.util.Log;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.StorePhotoReq;
import com.tencent.wyp.protocol.msg.StorePhotoResp;

public class StorePhotoService {

    public void getPhotoUrl(String imgBase64, ResponseHandler mHandler) {

        StorePhotoReq mStorePhotoReq = new StorePhotoReq();

        // Both the request URL and the full base64 text are written to the debug log under the tag
        // tsy.
        Log.d("tsy", "requestUrl:  " + mStorePhotoReq.getRequestUrl());

        Log.d("tsy", "requestUrl:  " + imgBase64);
        mStorePhotoReq.getPicInfo().setValue(imgBase64);
        WnsHttpClient.sendRequest(mStorePhotoReq, StorePhotoResp.class,
                mHandler);
    }
}
