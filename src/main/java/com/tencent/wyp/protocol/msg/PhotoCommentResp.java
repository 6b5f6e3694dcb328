/*
 * Holds the comments on a still: a PhotoComment list, the total count and the film id in the body
 * beneath the common response head. Its shape and lookup match the music comment reply, differing
 * only in the list's element type.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.PhotoComment;

/**
 * 剧照评论响应
 * 
 */
public class PhotoCommentResp extends MsgResponse {
	// 评论列表
	protected ArrayMsgField<PhotoComment> mList;
	// 结果总数
	protected IntMsgField mTotalCount;
	// 影片ID
	protected StringMsgField mFilmId;

	public PhotoCommentResp() {
		super();

		// PhotoComment.class types each entry of the list.
		mList = new ArrayMsgField<PhotoComment>("list", PhotoComment.class);
		mTotalCount = new IntMsgField("total_count", 0);
		mFilmId = new StringMsgField("film_id", "");

	}

	/**
	 * 获得评论列表
	 * 
	 * @return
	 */
	public ArrayMsgField<PhotoComment> getList() {
		return mList;
	}

	/**
	 * 获得结果总数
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

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {
		// The head is written first with a comma so the body key can follow.
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mList.toJson(sbBuf);
		mTotalCount.toJson(sbBuf);
		// Film id is the last body field and takes the empty suffix.
		mFilmId.toJson(sbBuf, "");

		sbBuf.append("}").append(strSuffix);
	}

	@Override
	public MsgField getSubFieldByName(String strName) {
		if (strName == null)
			return null;

		if (strName.equals("list")) {
			return mList;
		} else if (strName.equals("total_count")) {
			return mTotalCount;
		} else if (strName.equals("film_id")) {
			return mFilmId;
		}

		// Unmatched keys go to MsgResponse, which returns this for head or body and null for
		// unknown names.
		return super.getSubFieldByName(strName);
	}

}
