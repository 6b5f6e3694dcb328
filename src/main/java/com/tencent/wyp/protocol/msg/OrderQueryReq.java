/*
 * Builds an order query keyed by user id and film id, with limit and offset for paging. toJson
 * writes the four fields directly, with no head or body object, and does not call the base head
 * writer. Lookup still falls back to MsgRequest for the head keys.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class OrderQueryReq extends MsgRequest {
	// 用户ID
	protected StringMsgField mUserId;
	// 影片ID
	protected StringMsgField mFilmId;
	// 一页显示的最大数目
	protected IntMsgField mLimit;
	// 当前第一条记录的位置
	protected IntMsgField mOffset;

	public OrderQueryReq() {
		super("goupiao_server/order_query", "yk.movie.commoncmd",
				"order_query");
		mUserId = new StringMsgField("user_id", "");
		mFilmId = new StringMsgField("film_id", "");
		// Limit defaults to 0, unlike the count of 5 in the comment requests.
		mLimit = new IntMsgField("limit", 0);
		mOffset = new IntMsgField("offset", 0);
	}

	/**
	 * @return the userId
	 */
	public StringMsgField getUserId() {
		return mUserId;
	}

	/**
	 * @return the filmId
	 */
	public StringMsgField getFilmId() {
		return mFilmId;
	}

	/**
	 * @return the limit
	 */
	public IntMsgField getLimit() {
		return mLimit;
	}

	/**
	 * @return the offset
	 */
	public IntMsgField getOffset() {
		return mOffset;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {
		mUserId.toJson(sbBuf);
		mFilmId.toJson(sbBuf);
		mLimit.toJson(sbBuf);
		// Offset is the last field written, so it takes the empty suffix.
		mOffset.toJson(sbBuf, "");

		// Appending "" adds nothing, so only the caller's suffix follows the last field.
		sbBuf.append("").append(strSuffix);

	}

	@Override
	public MsgField getSubFieldByName(String strName) {
		if (strName == null)
			return null;

		if (strName.equals("user_id")) {
			return mUserId;
		} else if (strName.equals("film_id")) {
			return mFilmId;
		}else if (strName.equals("limit")) {
			return mLimit;
		}else if (strName.equals("offset")) {
			return mOffset;
		}

		// session_id and the other head keys, and head and body themselves, resolve in MsgRequest.
		return super.getSubFieldByName(strName);
	}

}
