/*
 * Sends a ShareImgReq for one film id, and WnsHttpClient delivers the ShareImgResp or a failure to
 * the handler.
 */
package com.tencent.wyp.service.person;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.ShareImgReq;
import com.tencent.wyp.protocol.msg.ShareImgResp;

public class ShareImageService {

	public void getShareImage(String film_id, ResponseHandler mHandler) {

		ShareImgReq mShareImgReq = new ShareImgReq();
		mShareImgReq.getFilmId().setValue(film_id);
		WnsHttpClient.sendRequest(mShareImgReq, ShareImgResp.class, mHandler);
	}

}
