/*
 * Response carrying a single share_id string, empty until filled. toJson writes the MsgResponse
 * fields, then "body" with share_id as its only entry. getSubFieldByName returns that field for
 * "share_id", null for a null name, and otherwise the parent's answer.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class SharePageResp extends MsgResponse {

	protected StringMsgField mShareId;

	public SharePageResp() {

		mShareId = new StringMsgField("share_id", "");
	}

	public StringMsgField getShareId() {

		return mShareId;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mShareId.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("share_id")) {
			return mShareId;
		}

		return super.getSubFieldByName(name);
	}
}
