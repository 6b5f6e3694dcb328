/*
 * Request for "movie/get_share_page" whose body holds one film_id string, empty by default. toJson
 * writes it with an empty suffix right before the closing brace, and getSubFieldByName finds it by
 * key.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class ShareImgReq extends MsgRequest {

	protected StringMsgField mFilmId;

	public ShareImgReq() {
		super("movie/get_share_page", "yk.movie.commoncmd", "get_share_page");

		mFilmId = new StringMsgField("film_id", "");
	}

	public StringMsgField getFilmId() {

		return mFilmId;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mFilmId.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("film_id")) {
			return mFilmId;
		}

		return super.getSubFieldByName(name);
	}
}
