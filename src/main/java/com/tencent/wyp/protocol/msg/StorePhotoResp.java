/*
 * Response holding one url string, empty by default, written as the only entry of "body" after the
 * MsgResponse fields. getSubFieldByName maps "url" to it and passes every other non-null name to
 * MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class StorePhotoResp extends MsgResponse {

	protected StringMsgField mUrl;

	public StorePhotoResp() {

		mUrl = new StringMsgField("url", "");
	}

	public StringMsgField getUrl() {

		return mUrl;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mUrl.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("url")) {
			return mUrl;
		}

		return super.getSubFieldByName(name);
	}
}
