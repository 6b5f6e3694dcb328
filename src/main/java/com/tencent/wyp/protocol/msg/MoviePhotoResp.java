/*
 * Holds the reply to a stills request. The common head fields come from the base class, and the
 * body carries the total, the film id, the film name and a list of MoviePhoto entries.
 * getSubFieldByName maps each body key to its field and lets the base class answer the head keys
 * and the head/body containers. toJson writes the same shape back out.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.MoviePhoto;

/**
 * 电影剧照响应
 *
 */
public class MoviePhotoResp extends MsgResponse {
	// 剧照总数
	protected IntMsgField mTotalCount;
	// 影片ID
	protected StringMsgField mFilmId;
	// 影片名称
	protected StringMsgField mFilmName;
	// 剧照列表
	protected ArrayMsgField<MoviePhoto> mList;

	public MoviePhotoResp() {
		super();

		mTotalCount = new IntMsgField("total_count", 0);
		mFilmId = new StringMsgField("film_id", "");
		mFilmName = new StringMsgField("film_name", "");
		// MoviePhoto.class is passed alongside the key to type the list entries.
		mList = new ArrayMsgField<MoviePhoto>("list", MoviePhoto.class);

	}

	/**
	 * 获得剧照总数
	 * 
	 * @return
	 */
	public IntMsgField getTotalCount() {
		return mTotalCount;
	}

	/**
	 * 获得影片ID
	 * 
	 * @return
	 */
	public StringMsgField getFilmId() {
		return mFilmId;
	}

	/**
	 * 获得影片名称
	 * 
	 * @return
	 */
	public StringMsgField getFilmName() {
		return mFilmName;
	}

	/**
	 * 获得剧照列表
	 * 
	 * @return
	 */
	public ArrayMsgField<MoviePhoto> getList() {
		return mList;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {
		// The head is written first and closed with a comma so the body key can follow it.
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mTotalCount.toJson(sbBuf);
		mFilmId.toJson(sbBuf);
		mFilmName.toJson(sbBuf);
		// The list is the last body field, so it takes the empty suffix and nothing follows it
		// before the closing brace.
		mList.toJson(sbBuf, "");

		sbBuf.append("}").append(strSuffix);
	}

	@Override
	public MsgField getSubFieldByName(String strName) {
		if (strName == null)
			return null;

		if (strName.equals("total_count")) {
			return mTotalCount;
		} else if (strName.equals("film_id")) {
			return mFilmId;
		} else if (strName.equals("film_name")) {
			return mFilmName;
		} else if (strName.equals("list")) {
			return mList;
		}

		// Unknown keys, and head and body, fall through to MsgResponse, which returns null for
		// names it does not know.
		return super.getSubFieldByName(strName);
	}

}
