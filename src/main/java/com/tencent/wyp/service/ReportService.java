/*
 * Sends reports through WnsHttpClient as a ReportReq parsed into ReportResp. The two overloads
 * fill the same request and differ only in whether a free-text description is set.
 */
package com.tencent.wyp.service;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.ReportReq;
import com.tencent.wyp.protocol.msg.ReportResp;

public class ReportService {

	public void reportComment(String reportDesc,String reportId,int reportReason,int reportType,ResponseHandler handler){
		ReportReq req=new ReportReq();
		req.getReportDesc().setValue(reportDesc);
		req.getReportId().setValue(reportId);
		req.getReportReason().setValue(reportReason);
		req.getReportType().setValue(reportType);
		WnsHttpClient.sendRequest(req, ReportResp.class,handler);
		
	}
	
	/**
	 * Leaves the description field at whatever value ReportReq starts with.
	 */
	public void reportComment(String reportId,int reportReason,int reportType,ResponseHandler handler){
		ReportReq req=new ReportReq();
		req.getReportId().setValue(reportId);
		req.getReportReason().setValue(reportReason);
		req.getReportType().setValue(reportType);
		WnsHttpClient.sendRequest(req, ReportResp.class,handler);
		
	}
}
