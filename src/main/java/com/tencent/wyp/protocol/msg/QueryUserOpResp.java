/*
 * Response with a single integer "state" in its body. toJson writes the MsgResponse fields and
 * then "body" holding state, and getSubFieldByName resolves "state" before deferring to the
 * parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;

public class QueryUserOpResp extends MsgResponse {

	protected IntMsgField mState;

	public QueryUserOpResp() {

		mState = new IntMsgField("state", 0);
	}

	public IntMsgField getState() {

		return mState;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mState.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("state")) {
			return mState;
		}

		return super.getSubFieldByName(name);
	}
}
