/*
 * Film list reply: a type (0 when nothing is found, per the field note), a list of MovieList
 * entries and a total count. toJson writes the inherited part and then type, list and total_count
 * inside "body", with the count closing it through an empty suffix. getSubFieldByName maps those
 * three keys and defers others to MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.MovieList;

public class MovieListResp extends MsgResponse {
	protected IntMsgField mType = new IntMsgField("type", 0); //返回0为找不到

	protected ArrayMsgField<MovieList> mList = new ArrayMsgField<MovieList>("list", MovieList.class);

	protected IntMsgField mTotalCount = new IntMsgField("total_count", 0); //总数

	
	public IntMsgField getType() {
		return mType;
	}

	
	public ArrayMsgField<MovieList> getList() {
		return mList;
	}

	
	public IntMsgField getTotalCount() {
		return mTotalCount;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mType.toJson(sbBuf);
		mList.toJson(sbBuf);
		mTotalCount.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("type")) {
			return mType;
		} else if (name.equals("list")) {
			return mList;
		} else if (name.equals("total_count")) {
			return mTotalCount;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
