/*
 * Request for "user_basic_info/share_page" with no body fields. toJson writes the MsgRequest
 * fields followed by an empty "body" object, and lookups go straight to MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;

public class SharePageReq extends MsgRequest {

	public SharePageReq() {
		super("user_basic_info/share_page", "yk.movie.commoncmd", "share_page");
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		return super.getSubFieldByName(name);
	}
}
