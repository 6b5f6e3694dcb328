/*
 * Wraps the StatService custom key-value event calls, adding the current user id and login type to
 * each event's properties. init stores the Context that every report passes on; setUserID and
 * setLoginType set the shared static uin and login mode; the trace methods read both when they
 * build properties, so values set later affect only later events. Each reporting method catches
 * and prints any Exception, so a failing report does not reach the caller.
 */
package com.tencent.wyp.thirdparty.mta;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

public class MtaHelper
{
	/**
	 * Single-letter codes that setLoginType stores and the trace methods send as the loginType
	 * property.
	 */
	public static final String LOGIN_TYPE_QQ = "Q";
	public static final String LOGIN_TYPE_WX = "X";
	public static final String LOGIN_TYPE_TOURIST = "T";
	
	/**
	 * Set only by init, and passed to every StatService call here, so init has to run before
	 * setUserID or any trace method.
	 */
	private static Context m_Context;
	private static String m_uin;
	private static String m_loginType;

	private static final boolean DEBUG = false;
	private static final String FAIL_SAMPLE_INTERVAL = "fail_sample_interval";
	private static final int DEFAULT_SAMPLE_INTERVAL = 1;
	private static final String TAG = "MGCNetworkStats";
	
	public static void init(Context context)
	{
		m_Context = context;
		StatConfig.setAutoExceptionCaught(false);		// disable automatic exception reporting
		StatConfig.setMaxSendRetryCount(10);			// set retry count if failed
	}
	
	/**
	 * 设置用户qq
	 * 
	 * @param uin
	 */
	public static void setUserID(String uin)
	{
		m_uin = uin;
		// Sends the id to StatService both as the QQ number and as the custom user id, using the
		// Context stored by init.
		StatService.reportQQ(m_Context, m_uin);
		StatConfig.setCustomUserId(m_Context, m_uin);
	}
	
	public static void setLoginType(int wxOrQQ)
	{
		// Example: 1 gives "Q", 2 gives "X", and 0, 3 or any other value gives "T"; until this
		// runs, loginType is null and that property is left out.
		if (wxOrQQ == 1)
		{
			//qq登录
			m_loginType = LOGIN_TYPE_QQ;
		}
		else if (wxOrQQ == 2)
		{
			// wx登录
			m_loginType = LOGIN_TYPE_WX;
		}
		else
		{
			//none登录 算游客
			m_loginType = LOGIN_TYPE_TOURIST;
		}
	}
	
	/**
	 * 统计事件
	 * 
	 * @param event {@link MTAEvent}
	 */
	public static void traceEvent(String event)
	{
		MtaHelper.traceEvent(event, null);
	}
	
	/**
	 * 统计事件-带参
	 * 
	 * @param event {@link MTAEvent}
	 * @param properties
	 */
	public static void traceEvent(String event, Properties properties)
	{
		MtaHelper.traceEvent(event, properties, true);
	}
	
	/**
	 * 带参统计事件
	 * 
	 * @param event
	 * @param properties
	 * @param useUser
	 */
	public static void traceEvent(String event, Properties properties, boolean useUser)
	{
		// With useUser false the user is null, so the private overload adds no uin key.
		String user = useUser ? m_uin : null;
		MtaHelper.traceEvent(event, properties, user);
	}
	
	private static void traceEvent(String event, Properties properties,
			String user)
	{
		try
		{
			// A new Properties object is made when none is given; a caller's own Properties object
			// is changed in place and gains the uin and loginType keys.
			if (properties == null)
				properties = new Properties();
			// An empty or unset uin is skipped, so events sent before setUserID carry no uin.
			if (!TextUtils.isEmpty(user))
				properties.setProperty("uin", user);
			if (!TextUtils.isEmpty(m_loginType))
				properties.setProperty("loginType", m_loginType);
			StatService.trackCustomKVEvent(m_Context, event, properties);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 开始统计时间间隔
	 * 
	 * @param event {@link MTAEvent}
	 * @param properties 参数
	 */
	public static void traceEventStart(String event, Properties properties)
	{
		MtaHelper.traceEventStart(event, true, properties);
	}
	
	/**
	 * 开始统计时间间隔
	 * 
	 * @param event
	 * @param useUser
	 * @param properties 参数
	 */
	public static void traceEventStart(String event, boolean useUser,
			Properties properties)
	{
		try
		{
			if (properties == null)
				properties = new Properties();
			if (useUser)
			{
				// Unlike traceEvent, uin is added whenever useUser is true; if setUserID never
				// ran, String.valueOf turns the null into the text "null".
				properties.setProperty("uin", String.valueOf(m_uin));
			}
			if (!TextUtils.isEmpty(m_loginType))
				properties.setProperty("loginType", m_loginType);
			StatService.trackCustomBeginKVEvent(m_Context, event, properties);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 结束统计时间间隔
	 * 
	 * @param event {@link MTAEvent}
	 * @param properties 参数
	 */
	public static void traceEventEnd(String event, Properties properties)
	{
		MtaHelper.traceEventEnd(event, true, properties);
	}
	
	/**
	 * 结束统计时间间隔
	 * 
	 * @param event
	 * @param useUser
	 * @param properties 参数
	 */
	public static void traceEventEnd(String event, boolean useUser,
			Properties properties)
	{
		try
		{
			if (properties == null)
				properties = new Properties();
			if (useUser)
			{
				properties.setProperty("uin", String.valueOf(m_uin));
			}
			if (!TextUtils.isEmpty(m_loginType))
				properties.setProperty("loginType", m_loginType);
			// Counterpart of the trackCustomBeginKVEvent call made by traceEventStart and
			// tracePageStart, called with the event id.
			StatService.trackCustomEndKVEvent(m_Context, event, properties);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 页面起始
	 * 
	 * @param event 事件Id
	 * @param useUser 是否使用uid
	 * @param properties 参数
	 */
	public static void tracePageStart(String event, boolean useUser,
			Properties properties)
	{
		// Builds properties exactly as traceEventStart does and makes the same
		// trackCustomBeginKVEvent call, so the two behave the same for the same arguments.
		try
		{
			if (properties == null)
				properties = new Properties();
			if (useUser)
			{
				properties.setProperty("uin", String.valueOf(m_uin));
			}
			if (!TextUtils.isEmpty(m_loginType))
				properties.setProperty("loginType", m_loginType);
			StatService.trackCustomBeginKVEvent(m_Context, event, properties);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
