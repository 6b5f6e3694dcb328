/*
 * Response whose body holds one string, shareimg, empty by default. Serialization puts it alone
 * inside "body" after the MsgResponse fields. A lookup for "shareimg" returns it, other names go
 * to MsgResponse, and null yields null.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class ShareImgResp extends MsgResponse {

	protected StringMsgField mShareimg;

	public ShareImgResp() {

		mShareimg = new StringMsgField("shareimg", "");
	}

	public StringMsgField getShareimg() {

		return mShareimg;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mShareimg.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("shareimg")) {
			return mShareimg;
		}

		return super.getSubFieldByName(name);
	}
}
