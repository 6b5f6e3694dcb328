/*
 * Sends two kinds of login request through WnsHttpClient, a code login and a visitor login. Both
 * results are parsed as LoginResp and passed to the caller's handler.
 */
package com.tencent.wyp.service;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.LoginReq;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.protocol.msg.LoginVisitorReq;

public class LoginService {

	public void login(String code,ResponseHandler handler){
		LoginReq req=new LoginReq();
		req.getCode().setValue(code);
		// Every code login sends system type 1, while visitorLogin sets no system type.
		req.getSysType().setValue(1);
		WnsHttpClient.sendRequest(req, LoginResp.class, handler);
		
	}
	
	public void visitorLogin(String code, ResponseHandler handler) {
		LoginVisitorReq req=new LoginVisitorReq();
		req.getCode().setValue(code);
		WnsHttpClient.sendRequest(req, LoginResp.class, handler);
	}
	
}
