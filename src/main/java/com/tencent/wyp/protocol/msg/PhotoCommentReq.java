/*
 * Builds the request for a page of comments on one still, identified by film id and photo URL.
 * toJson writes the shared head, then a body with count, offset, film id and photo URL in that
 * order. Lookup maps these keys before deferring to MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * 剧照评论拉取
 * 
 */
public class PhotoCommentReq extends MsgRequest {
	// 拉取评论的数量
	protected IntMsgField mCount;
	// 偏移量，默认为0
	protected IntMsgField mOffset;
	// 影片ID
	protected StringMsgField mFilmId;
	// 剧照图片url
	protected StringMsgField mPhotoUrl;

	public PhotoCommentReq() {
		super("comment/get_photo_comment", "yk.movie.commoncmd",
				"get_photo_comment");

		// Defaults fetch 5 comments from offset 0.
		mCount = new IntMsgField("count", 5);
		mOffset = new IntMsgField("offset", 0);
		mFilmId = new StringMsgField("film_id", "");
		mPhotoUrl = new StringMsgField("photo_url", "");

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

	public StringMsgField getPhotoUrl() {
		return mPhotoUrl;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mCount.toJson(sbBuf);
		mOffset.toJson(sbBuf);
		mFilmId.toJson(sbBuf);
		// Photo URL is the last body field, hence the empty suffix.
		mPhotoUrl.toJson(sbBuf, "");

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
		} else if (strName.equals("photo_url")) {
			return mPhotoUrl;
		}

		// session_id, source and the head/body containers resolve in the base class.
		return super.getSubFieldByName(strName);
	}

}
