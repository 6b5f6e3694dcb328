/*
 * Holds a response whose body carries an integer total_count and a list of QueryIsScoretResult
 * entries, written as JSON after the MsgResponse fields. getSubFieldByName looks a field up by the
 * same key used in the JSON, so serialization and lookup share the two field objects built in the
 * constructor.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.QueryIsScoretResult;

public class QueryIsScoreResp extends MsgResponse {

	protected IntMsgField mTotalCount;
	protected ArrayMsgField<QueryIsScoretResult> mList;

	public QueryIsScoreResp() {

		mTotalCount = new IntMsgField("total_count", 0);
		mList = new ArrayMsgField<QueryIsScoretResult>("list",
				QueryIsScoretResult.class);
	}

	public IntMsgField getTotalCount() {

		return mTotalCount;
	}

	public ArrayMsgField<QueryIsScoretResult> getList() {

		return mList;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mTotalCount.toJson(sbBuf);

		// The list is written last with an empty suffix, so the closing brace of "body" follows it
		// directly.
		mList.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("total_count")) {
			return mTotalCount;
		} else if (name.equals("list")) {
			return mList;
		}

		return super.getSubFieldByName(name);
	}
}
