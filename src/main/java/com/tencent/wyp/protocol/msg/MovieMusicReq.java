/*
 * Requests one page of a film's soundtrack by film id, offset and count. toJson writes count,
 * offset and film_id inside "body" after the MsgRequest part. getSubFieldByName resolves those
 * three keys and passes any other name to MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class MovieMusicReq extends MsgRequest {
	/**
	 * count is the one field here with a nonzero default. A request that never sets count or
	 * offset asks for 5 items starting at offset 0.
	 */
	protected IntMsgField mCount = new IntMsgField("count", 5); //需要拉取的条数

	protected IntMsgField mOffset = new IntMsgField("offset", 0); //偏移的条数

	protected StringMsgField mFilmId = new StringMsgField("film_id", ""); //电影ID

	public MovieMusicReq() {
		super("movie/movie_music", "yk.movie.commoncmd", "movie_music");
	}
	
	public IntMsgField getCount() {
		return mCount;
	}

	
	public IntMsgField getOffset() {
		return mOffset;
	}

	
	public StringMsgField getFilmId() {
		return mFilmId;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mCount.toJson(sbBuf);
		mOffset.toJson(sbBuf);
		mFilmId.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("count")) {
			return mCount;
		} else if (name.equals("offset")) {
			return mOffset;
		} else if (name.equals("film_id")) {
			return mFilmId;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
