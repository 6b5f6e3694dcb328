/*
 * Holds the poster reply: a photo URL and a film id in the body beneath the common response head.
 * Lookup checks the body keys first and defers everything else to MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * 电影海报返回消息
 * 
 */
public class MoviePosterResp extends MsgResponse {
	// 电影海报图片地址
	protected StringMsgField mPhotoUrl;
	// 影片ID
	protected StringMsgField mFilmId;

	public MoviePosterResp() {
		super();

		mPhotoUrl = new StringMsgField("photo_url", "");
		mFilmId = new StringMsgField("film_id", "");

	}

	/**
	 * 获得电影海报图片地址
	 * 
	 * @return
	 */
	public StringMsgField getPhotoUrl() {
		return mPhotoUrl;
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

		mPhotoUrl.toJson(sbBuf);
		// This is the last body field, written with an empty suffix so nothing follows it before
		// the closing brace.
		mFilmId.toJson(sbBuf, "");

		sbBuf.append("}").append(strSuffix);
	}

	@Override
	public MsgField getSubFieldByName(String strName) {
		if (strName == null)
			return null;

		if (strName.equals("photo_url")) {
			return mPhotoUrl;
		} else if (strName.equals("film_id")) {
			return mFilmId;
		}

		// Keys such as result or res_info resolve in the base class.
		return super.getSubFieldByName(strName);
	}

}
