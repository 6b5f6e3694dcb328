/*
 * Fetches the discovery page's top-ad configuration by HTTP GET from the address in the app
 * config. It decodes the UTF-8 JSON body into a FoundConfigInfo and hands it to a
 * TopAdLoadHandler. With a null handler no request is made, and on HTTP failure the handler
 * receives null.
 */
package com.tencent.wyp.service.ad;

import com.tencent.log.LogManager;
import com.tencent.protocol.codec.JsonCodec;
import com.tencent.protocol.field.MsgField;
import com.tencent.utils.ByteArray;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.HttpConnector;
import com.tencent.wyp.protocol.field.FoundConfigInfo;

/**
 * 类TopAdService.java的实现描述：发现页面的Top广告
 */
public class TopAdService {
	
	public final void loadAdConfig(final TopAdLoadHandler adHandler){
		if(null != adHandler){
			HttpConnector.httpGet(WypApplication.getConfigInfo().getTopADAddress(), true, new HttpConnector.ResponseHandler(){
				@Override
				public void onSuccess(ByteArray ba) {					
					//json串解析
					try {
						MsgField msgField = JsonCodec.decode(new String(ba.getAllocBytes(), 0,ba.length(), "UTF-8"),FoundConfigInfo.class);
						if(msgField instanceof FoundConfigInfo){
							FoundConfigInfo config=(FoundConfigInfo) msgField;							
							adHandler.onLoadData(config);
						}
					} catch (Exception ex) {
						// A decode error, or a result of another type, never reaches the handler;
						// it is only logged, so the caller gets no callback.
						LogManager.getInstance().getLogger().error("Load top ad config fail:%s", ex.getMessage());
					}
				}

				@Override
				public void onFail(int errCode, String errInfo) {					
					adHandler.onLoadData(null);
					LogManager.getInstance().getLogger().error("Load top ad config fail:%d,%s",errCode,errInfo);
				}});
		}		
	}
	
	/**
	 * 
	 *消息处理接口
	 */
	public interface TopAdLoadHandler{
		void onLoadData(FoundConfigInfo data);
	}
}
