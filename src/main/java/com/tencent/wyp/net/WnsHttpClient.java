/*
 * Sends JSON-encoded MsgRequest objects through the WNS asynchronous HTTP service and turns the
 * replies into ResponseHandler callbacks. sendRequest encodes and posts the request. Its listener
 * decodes a 200 reply into the given response class and branches on the result field: 0 goes to
 * onSuccess, and any other value goes to handleErrorResponse and then onFail. A non-200 status
 * re-enters sendRequest with the retry count raised by one until the limit is reached. Received
 * outcomes are reported to analytics through sendAnalyticsAction before the handler is called.
 */
package com.tencent.wyp.net;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.beacon.event.UserAction;
import com.tencent.protocol.codec.JsonCodec;
import com.tencent.wns.client.inte.WnsAsyncHttpRequest;
import com.tencent.wns.client.inte.WnsAsyncHttpResponse;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;
import com.tencent.wyp.bean.QueryVersionBean;
import com.tencent.wyp.global.ErrorCodeConstants;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.QueryVersionResp;
import com.tencent.wyp.utils.base.UiHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class WnsHttpClient {
	
	/**
	 * A single WNS service instance, obtained when the class loads, is shared by all requests and
	 * retries.
	 */
	private static WnsService wns=WnsClientFactory.getThirdPartyWnsService();
	private static String TAG = "WnsNetUtil";
	
	/**
	 * Returns the sequence number from execute, or -1 if building or writing the request throws
	 * IOException first. Results arrive later through the listener.
	 */
	public static final int sendRequest(final MsgRequest msgReq,final Class respClass,
			final int retryTimes,final int maxRetryTimes,final ResponseHandler handler)
	{
		
		int seqNo=-1;
		// Taken once per attempt, so spendTime measures only this attempt and not earlier retries.
		final long startTime = new Date().getTime();
		try{
			//创建一个http请求，请保证下面两个param的准确性
            WnsAsyncHttpRequest post = wns.createWnsAsyncHttpRequest(1, msgReq.getRequestUrl());
            post.setTimeout(NetConstants.MAX_REQUEST_WAIT_TIME);
             
            //把数据写入请求中
            String msgReqStr=JsonCodec.encode(msgReq);
            // getBytes() with no argument uses the platform default charset, while replies below
            // are decoded as UTF-8.
            post.getOutputStream().write(msgReqStr.getBytes());
            
            Log.d(TAG,"请求：Url： "+msgReq.getRequestUrl()+" 报文："+msgReqStr);
            seqNo=post.execute(new WnsAsyncHttpRequest.Listener() {

				@TargetApi(17)
				@Override
				public void onResponse(WnsAsyncHttpResponse wnsAsyncHttpResponse) {
					// 这里回来的response就是服务器端返回回来的对象
					final int responseCode=wnsAsyncHttpResponse.getHttpResponseCode();
					final long spendTime=new Date().getTime() - startTime;
					
					Log.d(TAG,"请求：Url： "+msgReq.getRequestUrl()+" 响应码："+responseCode+" 响应时间： "+spendTime);
					if (responseCode == 200) {
						try {
							String respStr=new String(wnsAsyncHttpResponse.getContent(),"UTF-8");
							Log.d(TAG,"请求：Url： "+msgReq.getRequestUrl()
									+" responseCode == 200"
									+" 返回信息： "+respStr);
							final MsgResponse msgResp=(MsgResponse)JsonCodec.decode(respStr, respClass);
							// A result of 0 marks success at the protocol level on top of HTTP
							// 200. Any other value is a business error and is never retried.
							if(msgResp.getResult().getValue()==0)
							{
								WnsHttpClient.sendAnalyticsAction(
										msgReq.getSource().getValue(),
										true,
										spendTime,
										msgResp.getResult().getValue(),
										msgResp.getResInfo().getValue(),
										retryTimes);
								// Posted to the main looper so onSuccess runs on the UI thread. A
								// null handler skips the callback, but analytics has already been
								// sent.
								new Handler(Looper.getMainLooper()).post(new Runnable() {

									@Override
									public void run() {
										if(handler!=null)
										handler.onSuccess(msgReq,msgResp);
									}
									
								});
							}
							else{
								WnsHttpClient.sendAnalyticsAction(msgReq.getSource().getValue(),
										false,
										spendTime,
										msgResp.getResult().getValue(),
										msgResp.getResInfo().getValue(),
										retryTimes);
								// Broadcasts the result code. For a force-update code on a
								// QueryVersionResp, the version details travel with the broadcast.
								WnsHttpClient.handleErrorResponse(msgResp.getResult().getValue(),msgResp);
								new Handler(Looper.getMainLooper()).post(new Runnable() {

									@Override
									public void run() {
										if(handler!=null)
										handler.onFail(msgResp.getResult().getValue(),msgResp.getResInfo().getValue());
									}
									
								});
							}
						} catch (UnsupportedEncodingException e) {
							Log.d(TAG,"UnsupportedEncodingException");
							e.printStackTrace();
						}
					}
					else{
						// Retries happen only on non-200 HTTP codes. With the three-argument
						// overload, maxRetryTimes is 3, so attempts run with retryTimes 0, 1, 2
						// and 3, giving up to four sends; the last one reports failure.
						if(retryTimes<maxRetryTimes)
						{
							WnsHttpClient.sendAnalyticsAction(msgReq.getSource().getValue(),
									false,
									spendTime,
									responseCode,
									wnsAsyncHttpResponse.getWnsMessage(),
									retryTimes);
							// A null handler means no retry happens at all. The resend's own
							// listener handles its result, and onFail is posted here only when the
							// resend returns -1 from a setup IOException.
							if(null!=handler
									&&WnsHttpClient.sendRequest(msgReq, respClass, retryTimes+1,maxRetryTimes,handler)==-1)
							{
								UiHelper.post(new Runnable() {

									@Override
									public void run() {
										handler.onFail(responseCode, "httpResopnseCode:"+responseCode);
									}
									
								});
							}
							
						}
						else{
							// On the final attempt, the HTTP status code itself is broadcast and
							// passed to onFail, with null as the response because no body was
							// decoded.
							WnsHttpClient.sendAnalyticsAction(msgReq.getSource().getValue(),
									false,
									spendTime,
									responseCode,
									wnsAsyncHttpResponse.getWnsMessage(),
									retryTimes);
							WnsHttpClient.handleErrorResponse(responseCode, null);
							UiHelper.post(new Runnable() {

								@Override
								public void run() {
									if(handler!=null)
									handler.onFail(responseCode, "httpResopnseCode:"+responseCode);
								}
								
							});
						
						}
						
						
					}
					
					
				}
            });
            
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			Log.d(TAG,"IOException");
		}
	
		return seqNo;
	}
	
	/**
	 * Starts a fresh request at retry count 0.
	 */
	public static final int sendRequest(final MsgRequest msgReq,final Class respClass,
			final int maxRetryTimes,final ResponseHandler handler)
	{
		return WnsHttpClient.sendRequest(msgReq, respClass, 0, maxRetryTimes, handler);
		
	}
	
	public static final int sendRequest(final MsgRequest msgReq,final Class respClass,final ResponseHandler handler)
	{
		// Allows 3 retries after the first attempt.
		return WnsHttpClient.sendRequest(msgReq, respClass, 3, handler);
	}
	
	private static final void sendAnalyticsAction(String evtName,boolean success,long elapse,int errCode,
			String errInfo,int retryTimes)
	{
	
		// Retries are logged as separate analytics events: source "login" on retry 2 becomes
		// "login_2", while the first attempt keeps the bare name.
		if(retryTimes>0)
		evtName+="_"+retryTimes;
		//结果统计
		Map<String, String> map=new HashMap<String,String>();
		map.put("param_FailCode", Integer.toString(errCode));
		map.put("info", errInfo);
		
		UserAction.onUserAction(evtName, success, elapse,-1,map, false);
	}
	/**
	 * 广播错误码；需要更新版本时附带版本信息
	 */
	public static final void handleErrorResponse(int errCode,MsgResponse msgResp)
	{
		// The action string and the errCode extra make up the broadcast; msgResp is added only in
		// the force-update case below.
		Intent ErrorCodeIntent = new Intent("com.tencent.wyp.broadcast.ERROR_CODE_ACTION");
		ErrorCodeIntent.putExtra("errCode", errCode);
		if(errCode==ErrorCodeConstants.ERR_FORCE_UPDATE
				&&msgResp instanceof QueryVersionResp)
		{
			QueryVersionResp resp=(QueryVersionResp)msgResp;
			// The version fields are copied into a QueryVersionBean, and that bean, not the
			// response object, becomes the intent extra.
			QueryVersionBean bean=new QueryVersionBean();
			bean.setmUpdateUrl(resp.getUpdateUrl().getValue());
			bean.setmVersion(resp.getVersion().getValue());
			bean.setmVersionDesc(resp.getVersionDesc().getValue());
			bean.setmVersionTitle(resp.getVersionTitle().getValue());
			ErrorCodeIntent.putExtra("msgResp", bean);
			 
		}
		// Sent through the application context, so it does not depend on any activity being alive.
		WypApplication.getInstance().getApplicationContext().sendBroadcast(ErrorCodeIntent);
	}
	
}
