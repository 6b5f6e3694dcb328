/*
 * Request for "user_basic_info/query_version" carrying an integer os and an op_sys_version string,
 * starting at 0 and empty. Callers change them through the objects the getters return. toJson
 * nests both under "body" after the MsgRequest fields, and getSubFieldByName resolves the same two
 * keys.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryVersionReq extends MsgRequest {

	protected IntMsgField mOs;
	protected StringMsgField mOpSysVersion;

	public QueryVersionReq() {
		super("user_basic_info/query_version", "yk.movie.commoncmd", "query_version");

		mOs = new IntMsgField("os", 0);
		mOpSysVersion = new StringMsgField("op_sys_version", "");
	}

	public IntMsgField getOs() {

		return mOs;
	}

	public StringMsgField getOpSysVersion() {

		return mOpSysVersion;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mOs.toJson(sbBuf);

		mOpSysVersion.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		// A null name returns null here, before name.equals is reached, where it would throw.
		if (name == null) {
			return null;
		}

		if (name.equals("os")) {
			return mOs;
		} else if (name.equals("op_sys_version")) {
			return mOpSysVersion;
		}

		return super.getSubFieldByName(name);
	}
}
