/*
 * Holds the reply to a music comment request: a list of MusicComment entries, the total count and
 * the film id, all in the body under the common response head. toJson writes the list before the
 * scalar fields. Lookup maps list, total_count and film_id before falling back to MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.MusicComment;

/**
 * 获取音乐评论响应
 *
 */
public class MusicCommentResp extends MsgResponse {
    // 音乐评论列表
	protected ArrayMsgField<MusicComment> mList;
    // 结果总数
	protected IntMsgField mTotalCount;
    // 影片ID
	protected StringMsgField mFilmId;

    public MusicCommentResp() {
        super();
		
		// The element class MusicComment types each list entry.
		mList = new ArrayMsgField<MusicComment>("list", MusicComment.class);
		mTotalCount = new IntMsgField("total_count", 0);
		mFilmId = new StringMsgField("film_id", "");
		
	}

    /**
     * 获得音乐评论列表
     * @return
     */
	public ArrayMsgField<MusicComment> getList() {
		return mList;
	}

    /**
     * 获得结果总数
     * @return
     */
	public IntMsgField getTotalCount() {
		return mTotalCount;
	}

    /**
     * 获得影片ID
     * @return
     */
	public StringMsgField getFilmId() {
		return mFilmId;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {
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
        if (strName == null) return null;

        if (strName.equals("list")) {
            return mList;
        } else if (strName.equals("total_count")) {
            return mTotalCount;
        } else if (strName.equals("film_id")) {
            return mFilmId;
        }

        // result, res_info, client_data and the head/body containers are answered by the base
        // class.
        return super.getSubFieldByName(strName);
    }

}
