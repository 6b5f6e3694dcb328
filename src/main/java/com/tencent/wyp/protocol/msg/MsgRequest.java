/*
 * Base for requests. It keeps the endpoint path and the command that together form the request
 * URL, plus the head fields each request sends. Subclasses pass path, command and source to the
 * constructor. They call toJson here with a comma suffix to write the head object, then append
 * their own body. Lookup here answers the head keys and returns the object itself for head and
 * body, and subclasses reach it after checking their own keys.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.common.utils.AppInfo;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;

public class MsgRequest extends MsgField {

	// 命令URL
	protected String mUrl;
	// 命令
	protected String mCmd;
	// 会话id
	protected StringMsgField mSessionId;
	// 请求源标志
	protected StringMsgField mSource;
	// 客户端数据，回传给客户端
	protected StringMsgField mClientData;
	// 客户端版本号
	protected StringMsgField mVersion;
	// 客户端版本名称
	protected StringMsgField mAppVersion;

	public MsgRequest() {
		this("", "", "");
	}

	public MsgRequest(String strUrl, String strCmd, String strSource) {
		super("");
		mUrl = strUrl;
		mCmd = strCmd;

		// Session id, version code and version name are read from the app context once, when the
		// request is built, not when it is serialized.
		mSessionId = new StringMsgField("session_id",
				UserInfoUtils.getSessionId(UiHelper.getContext()));
		mSource = new StringMsgField("source", strSource);
		mClientData = new StringMsgField("client_data", "");
		// The integer version code is sent as a string field.
		mVersion = new StringMsgField("version",
				String.valueOf(AppInfo.getAppVersionCode(UiHelper
						.getContext())));
		mAppVersion = new StringMsgField("app_version",
				AppInfo.getAppVersionName(UiHelper.getContext()));
	}

	/**
	 * 获取 URL
	 * 
	 * @return
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * 设置URL
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.mUrl = url;
	}

	/**
	 * 获取请求URL
	 * 
	 * @return
	 */
	public String getRequestUrl() {
		return "http://" + mCmd + "/" + mUrl;
	}

	/**
	 * 获取命令
	 * 
	 * @return
	 */
	public String getCmd() {
		return mCmd;
	}

	/**
	 * 设置命令
	 * 
	 * @param cmd
	 */
	public void setCmd(String cmd) {
		this.mCmd = cmd;
	}

	/**
	 * 获取会话号
	 * 
	 * @return
	 */
	public StringMsgField getSessionId() {
		return mSessionId;
	}

	/**
	 * 获得源
	 * 
	 * @return
	 */
	public StringMsgField getSource() {
		return mSource;
	}

	/**
	 * 获得clientData
	 * 
	 * @return
	 */
	public StringMsgField getClientData() {
		return mClientData;
	}

	/**
	 * 获得客户端版本信息
	 * 
	 * @return
	 */
	public StringMsgField getVersion() {
		return mVersion;
	}

	/**
	 * 获得app版本信息
	 * 
	 * @return
	 */
	public StringMsgField getAppVersion() {
		return mAppVersion;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {

		sbBuf.append("\"").append("head").append("\":{");

		mSessionId.toJson(sbBuf);
		mSource.toJson(sbBuf);
		mClientData.toJson(sbBuf);
		mVersion.toJson(sbBuf);
		// The last head field takes an empty suffix, and the caller's suffix goes after the
		// closing brace.
		mAppVersion.toJson(sbBuf, "");

		sbBuf.append("}").append(strSuffix);
	}

	@Override
	public MsgField getSubFieldByName(String strName) {

		if (strName == null)
			return null;

		else if ("head".equals(strName) || "body".equals(strName)) {
			// Returning this for both containers lets a parser step into head or body and still
			// find any field through the same lookup chain.
			return this;

		} else if ("version".equals(strName)) {
			return mVersion;
		} else if ("app_version".equals(strName)) {
			return mAppVersion;
		} else if ("client_data".equals(strName)) {
			return mClientData;
		} else if ("source".equals(strName)) {
			return mSource;
		} else if ("session_id".equals(strName)) {
			return mSessionId;
		}

		// Names matched nowhere give null.
		return null;
	}

}
