/*
 * Network limits; WnsHttpClient passes MAX_REQUEST_WAIT_TIME to each WNS request's setTimeout.
 */
package com.tencent.wyp.net;

public interface NetConstants {
	
	public static final int MAX_REQUEST_WAIT_TIME=60000;
	
	public static final int MAX_RETRY_TIMES=3;

}
