/*
 * Common head for responses: the client data echoed from the request, a result code and an error
 * text. Subclasses add body fields, and their toJson writes this head first with a comma suffix.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * 应答消息公共头
 * 
 * 
 */
public class MsgResponse extends MsgField {

	// 客户端在请求头中传入、由服务器回传给客户端的内容
	protected StringMsgField mClientData;
	// 错误码
	protected IntMsgField mResult;
	// 出错信息
	protected StringMsgField mResInfo;

	public MsgResponse() {
		super("");

		mClientData = new StringMsgField("client_data", "");
		// The result defaults to 0 until a reply sets it.
		mResult = new IntMsgField("result", 0);
		mResInfo = new StringMsgField("res_info", "");
	}

	public StringMsgField getClientData() {
		return mClientData;
	}

	public IntMsgField getResult() {
		return mResult;
	}

	public StringMsgField getResInfo() {
		return mResInfo;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {

		sbBuf.append("\"").append("head").append("\":{");

		mClientData.toJson(sbBuf);
		mResult.toJson(sbBuf);
		mResInfo.toJson(sbBuf, "");

		sbBuf.append("}").append(strSuffix);
	}

	@Override
	public MsgField getSubFieldByName(String strName) {

		if (strName == null)
			return null;

		else if ("head".equals(strName) || "body".equals(strName)) {
			// Head and body both map to this object, so fields of either section are found by one
			// lookup on the subclass.
			return this;

		} else if ("result".equals(strName)) {
			return mResult;
		} else if ("res_info".equals(strName)) {
			return mResInfo;
		} else if ("client_data".equals(strName)) {
			return mClientData;
		}

		// Names matched nowhere give null.
		return null;
	}

}
