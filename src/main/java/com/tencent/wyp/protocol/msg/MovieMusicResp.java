/*
 * Soundtrack reply: a list of MovieMusic entries, a total count and the film id they belong to.
 * toJson emits the list first and film_id last, with an empty suffix, inside "body".
 * getSubFieldByName resolves "list", "total_count" and "film_id" and passes any other name to
 * MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.MovieMusic;

public class MovieMusicResp extends MsgResponse {
	protected ArrayMsgField<MovieMusic> mList = new ArrayMsgField<MovieMusic>("list", MovieMusic.class);

	protected IntMsgField mTotalCount = new IntMsgField("total_count", 0); //总数

	protected StringMsgField mFilmId = new StringMsgField("film_id", ""); //电影ID

	
	public ArrayMsgField<MovieMusic> getList() {
		return mList;
	}

	
	public IntMsgField getTotalCount() {
		return mTotalCount;
	}

	
	public StringMsgField getFilmId() {
		return mFilmId;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mList.toJson(sbBuf);
		mTotalCount.toJson(sbBuf);
		mFilmId.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	/**
	 * A null name returns null before equals is called. Matching is exact and case-sensitive.
	 */
	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("list")) {
			return mList;
		} else if (name.equals("total_count")) {
			return mTotalCount;
		} else if (name.equals("film_id")) {
			return mFilmId;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
