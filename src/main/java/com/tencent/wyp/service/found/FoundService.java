/*
 * Loads the discovery page's service configuration list, either from the FoundInfoDao cache or
 * over HTTP. With cache true the public entry asks the DAO first and goes to the network only when
 * the DAO returns null or an empty list. With cache false it goes straight to the network. A
 * network success decodes the UTF-8 JSON into a FoundConfigList, saves it through FoundInfoDao and
 * then passes its list to the handler.
 */
package com.tencent.wyp.service.found;

import android.util.Log;

import com.tencent.protocol.codec.JsonCodec;
import com.tencent.protocol.field.MsgField;
import com.tencent.utils.ByteArray;
import com.tencent.wyp.db.found.FoundInfoDao;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.HttpConnector;
import com.tencent.wyp.protocol.field.FoundConfigInfo;
import com.tencent.wyp.protocol.field.FoundConfigList;

import java.util.ArrayList;

public class FoundService{
	
	/**
	 * 加载服务信息
	 * 
	 *@param cache是否使用缓存
	 */
	public static final void loadFoundConfig(boolean cache,final FoundServiceLoadHandler foundHandler){
         if(null != foundHandler){
        	 
        	 if(cache){//缓存读取
        		 FoundInfoDao foundDao=new FoundInfoDao();
        		 foundDao.loadFoundConfig(new FoundInfoDao.FoundInfoDaoLoadHandler() {					
					@Override
					public void onLoadData(ArrayList<FoundConfigInfo> configs) {
						// An empty cached list counts as a miss, so this branch never hands the
						// handler an empty list.
						if(configs != null && configs.size() > 0){//查到
							foundHandler.onLoadData(configs);
						}else{
							//不使用缓存，进行网络加载
							FoundService.loadFoundConfig(foundHandler);
						}				
					}
				});
        	 }else{              
		          loadFoundConfig(foundHandler);
        	 }
         }	
	}
	
	/**
	 * 加载服务信息
	 * 
	 *@param foundHandler
	 */
	private final static void loadFoundConfig(final FoundServiceLoadHandler foundHandler){
		if(null != foundHandler){
			//异步HTTP请求
			HttpConnector.httpGet(WypApplication.getConfigInfo().getFoundAddress(), true, new HttpConnector.ResponseHandler(){
				@Override
				public void onSuccess(ByteArray ba) {					
					//json串解析
					try {						
						MsgField msgField = JsonCodec.decode(new String(ba.getAllocBytes(), 0,ba.length(), "UTF-8"),FoundConfigList.class);
						if(msgField instanceof FoundConfigList){
							FoundConfigList configs=(FoundConfigList) msgField;							
							new FoundInfoDao().saveFoundConfig(configs, true);
							foundHandler.onLoadData(configs.getList().getValue());
						}
					} catch (Exception ex) {
						Log.e("FoundService", "Load found service fail:"+ex.getMessage());
					}
				}
		
				@Override
				public void onFail(int errcode, String errinfo) {
					Log.e("FoundService", "Load found service fail:"+errinfo);
					// HTTP failure gives the handler null. A decode error or a result of another
					// type is only logged and never calls the handler.
					foundHandler.onLoadData(null);
				}});
		}	
	}
	
	/**
	 * 
	 *消息处理接口
	 */
	public interface FoundServiceLoadHandler{
		void onLoadData(ArrayList<FoundConfigInfo> infos);
	}
}
