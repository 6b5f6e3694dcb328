/*
 * Builds a home-page feed request from the scene, content id, offset and count, and passes it to
 * WnsHttpClient, which delivers the parsed HomePageResp to the caller's handler.
 */
package com.tencent.wyp.service;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.HomePageReq;
import com.tencent.wyp.protocol.msg.HomePageResp;

//主页面
public class HomePageService {	
	
	//获取最新评论Feeds流
	public void getHomePage(int mScene,String ContentId,int mOffset,int count,ResponseHandler handler){
		   HomePageReq req=new HomePageReq();
	       req.getOffset().setValue(mOffset);
	       req.getCount().setValue(count);
	       req.getScene().setValue(mScene);
	       req.getContentId().setValue(ContentId);
		   WnsHttpClient.sendRequest(req, HomePageResp.class,handler);
	}  
	  

}
