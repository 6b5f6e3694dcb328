/*
 * Builds the request for a page of stills for one film. The constructor fixes the endpoint and the
 * default paging values. toJson writes the shared head and then a body object, and
 * getSubFieldByName resolves the body keys before handing the rest to the base request.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * 电影剧照请求消息
 *
 */
public class MoviePhotoReq extends MsgRequest {
	// 获取剧照数量
	protected IntMsgField mCount;
	// 偏移量，用于分页拉取
	protected IntMsgField mOffset;
	// 影片ID
	protected StringMsgField mFilmId;

	public MoviePhotoReq() {
		super("movie/movie_photo", "yk.movie.commoncmd", "movie_photo");

		// Defaults ask for 5 stills starting at offset 0.
		mCount = new IntMsgField("count", 5);
		mOffset = new IntMsgField("offset", 0);
		mFilmId = new StringMsgField("film_id", "");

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
	public void toJson(StringBuilder sbBuf, String strSuffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mCount.toJson(sbBuf);
		mOffset.toJson(sbBuf);
		mFilmId.toJson(sbBuf, "");

		sbBuf.append("}").append(strSuffix);
	}

	@Override
	public MsgField getSubFieldByName(String strName) {
		if (strName == null)
			return null;

		if (strName.equals("count")) {
			return mCount;
		} else if (strName.equals("offset")) {
			return mOffset;
		} else if (strName.equals("film_id")) {
			return mFilmId;
		}

		// Head keys, and the head and body containers, are answered by MsgRequest.
		return super.getSubFieldByName(strName);
	}

}
