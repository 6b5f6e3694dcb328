/*
 * Declares two nested enums, each holding a single event constant.
 */
package com.tencent.wyp.thirdparty.mta;

public interface MTAEvent
{
	enum Protocol
	{
		PROTO_STATUS
	}
	
	enum NetworkSDK
	{
	    MTA_MGC_LOADNETLIBRARY_FAIL	/* 加载底层网络库错误统计 */
	}
}
