/*
 * Response to a suggestion that adds no fields of its own: toJson emits the parent's text and an
 * empty "body":{} object, and every non-null name lookup goes straight to MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;

public class AddSuggestResp extends MsgResponse {
	public AddSuggestResp()
	{
	}

	public void toJson(StringBuilder sbBuf, String pstrSpliter) {
		super.toJson(sbBuf, ",");

		sbBuf.append("\"").append("body").append("\":").append("{");

		sbBuf.append("}").append(pstrSpliter);
	}

	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		return super.getSubFieldByName(pstrKey);
	}

}
