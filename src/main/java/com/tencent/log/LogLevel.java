/*
 * Defines six integer log levels in steps of 100, from debug at 100 up to fatal at 600.
 */
package com.tencent.log;

/** 
 * 所有能输出的日志级别 
 * 
 *
 */  
public interface LogLevel {  

	public static final int LOG_LV_DEBUG = 100;
	public static final int LOG_LV_PROTOCOL = 200;
	public static final int LOG_LV_INFO = 300;
	public static final int LOG_LV_WARN = 400;
	public static final int LOG_LV_ERROR = 500;
	public static final int LOG_LV_FATAL = 600;
	
  
}
