/*
 * Response with an empty body: toJson writes the MsgResponse fields and then "body":{}, and field
 * lookup only defers to MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;

public class ReportResp extends MsgResponse {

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
