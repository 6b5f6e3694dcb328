/*
 * Requests a film's introduction by film id. toJson puts the single film_id field in "body" with
 * an empty suffix, since it is also the last field. getSubFieldByName returns that field for
 * "film_id" and defers every other name to MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class MovieIntroduceReq extends MsgRequest {
	protected StringMsgField mFilmId = new StringMsgField("film_id", ""); //电影ID

	public MovieIntroduceReq() {
		super("movie/movie_introduce", "yk.movie.commoncmd", "movie_introduce");
	}
	
	public StringMsgField getFilmId() {
		return mFilmId;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mFilmId.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("film_id")) {
			return mFilmId;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
