/*
 * Builds the request for a film's large poster image, sending the common head plus a body that
 * holds only the film id.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * 电影海报请求消息
 * 
 */
public class MoviePosterReq extends MsgRequest {
	// 影片ID
	protected StringMsgField mFilmId;

	public MoviePosterReq() {
		super("movie/get_film_bigimg", "yk.movie.commoncmd", "get_film_bigimg");

		mFilmId = new StringMsgField("film_id", "");

	}

	/**
	 * 获得影片ID
	 * 
	 * @return
	 */
	public StringMsgField getFilmId() {
		return mFilmId;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		// This is the only body field, so it takes the empty suffix.
		mFilmId.toJson(sbBuf, "");

		sbBuf.append("}").append(strSuffix);
	}

	@Override
	public MsgField getSubFieldByName(String strName) {
		if (strName == null)
			return null;

		if (strName.equals("film_id")) {
			return mFilmId;
		}

		return super.getSubFieldByName(strName);
	}

}
