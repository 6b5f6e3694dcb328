/*
 * Request for "movie/store_photo" that carries one pic_info string in its body. The string starts
 * empty and is set through the object getPicInfo returns. toJson nests it under "body" after the
 * MsgRequest fields, and getSubFieldByName finds it by key.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class StorePhotoReq extends MsgRequest {

	protected StringMsgField mPicInfo;

	public StorePhotoReq() {
		super("movie/store_photo", "yk.movie.commoncmd", "store_photo");

		mPicInfo = new StringMsgField("pic_info", "");
	}

	public StringMsgField getPicInfo() {

		return mPicInfo;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mPicInfo.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("pic_info")) {
			return mPicInfo;
		}

		return super.getSubFieldByName(name);
	}
}
