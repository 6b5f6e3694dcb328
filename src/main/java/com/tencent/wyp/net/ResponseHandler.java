/*
 * WnsHttpClient calls onSuccess with the request and decoded response, or onFail with a code and
 * text.
 */
package com.tencent.wyp.net;

import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;

public interface ResponseHandler {
	public void onSuccess(MsgRequest msgReq,MsgResponse msgResp);
	
	public void onFail(int errCode,String errInfo);
}
