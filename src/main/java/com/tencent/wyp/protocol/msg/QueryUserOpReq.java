/*
 * Builds the request for "comment/qry_user_op" with a type number and an orig_data string, written
 * as a "body" object after the MsgRequest fields. The getters return the field objects themselves,
 * so callers set values on them before toJson runs.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryUserOpReq extends MsgRequest {

	protected IntMsgField mType;
	protected StringMsgField mOrigData;

	public QueryUserOpReq() {
		super("comment/qry_user_op", "yk.movie.commoncmd", "qry_user_op");

		mType = new IntMsgField("type", 0);
		mOrigData = new StringMsgField("orig_data", "");
	}

	public IntMsgField getType() {

		return mType;
	}

	public StringMsgField getOrigData() {

		return mOrigData;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mType.toJson(sbBuf);

		mOrigData.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		// These keys match the names given in the constructor, and any other name falls through to
		// MsgRequest.
		if (name.equals("type")) {
			return mType;
		} else if (name.equals("orig_data")) {
			return mOrigData;
		}

		return super.getSubFieldByName(name);
	}
}
