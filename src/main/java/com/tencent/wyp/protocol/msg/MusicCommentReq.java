/*
 * Builds the request for a page of comments on a piece of film music. toJson writes the base head
 * with a comma, then a body holding count, offset, film id and music id in that order.
 * getSubFieldByName maps the same four keys and defers the rest to MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * 获取音乐评论请求消息
 *
 */
public class MusicCommentReq extends MsgRequest {
    // 拉取数量
	protected IntMsgField mCount;
    // 偏移量，用于分页拉取
	protected IntMsgField mOffset;
    // 影片ID
	protected StringMsgField mFilmId;
    // 音乐ID
	protected StringMsgField mMusicId;

    public MusicCommentReq() {
        super("comment/get_music_comment",
			"yk.movie.commoncmd",
			"get_music_comment");
		
		// The default page is 5 comments from offset 0.
		mCount = new IntMsgField("count", 5);
		mOffset = new IntMsgField("offset", 0);
		mFilmId = new StringMsgField("film_id", "");
		mMusicId = new StringMsgField("music_id", "");
		
	}

    /**
     * 获得拉取数量
     * @return
     */
	public IntMsgField getCount() {
		return mCount;
	}

    /**
     * 获得偏移量，用于分页拉取
     * @return
     */
	public IntMsgField getOffset() {
		return mOffset;
	}

    /**
     * 获得影片ID
     * @return
     */
	public StringMsgField getFilmId() {
		return mFilmId;
	}

    /**
     * 获得音乐ID
     * @return
     */
	public StringMsgField getMusicId() {
		return mMusicId;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {
		// The comma after the head separates it from the body key that follows.
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

        mCount.toJson(sbBuf);
        mOffset.toJson(sbBuf);
        mFilmId.toJson(sbBuf);
        // Music id closes the body, so it alone gets the empty suffix.
        mMusicId.toJson(sbBuf, "");

		sbBuf.append("}").append(strSuffix);
	}

	@Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) return null;

        if (strName.equals("count")) {
            return mCount;
        } else if (strName.equals("offset")) {
            return mOffset;
        } else if (strName.equals("film_id")) {
            return mFilmId;
        } else if (strName.equals("music_id")) {
            return mMusicId;
        }

        // Head keys such as session_id, plus head and body, resolve in the base class.
        return super.getSubFieldByName(strName);
    }

}
