/*
 * Holds the details of one piece of music, returned under the common response head: id, name,
 * singer, type, audio and image addresses, writer, modification time and film id. Every body field
 * has a getter, a line in toJson and a branch in getSubFieldByName, all using the same key
 * strings. A new field must therefore be added in all three places with identical keys.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * 音乐信息响应
 *
 */
public class MusicInfoResp extends MsgResponse {
        // 音乐ID
	protected StringMsgField mMusicid;
        // 音乐的名称
	protected StringMsgField mMusicName;
        // 音乐的歌手
	protected StringMsgField mSinger;
        // 音乐类型
	protected IntMsgField mType;
        // 音乐地址
	protected StringMsgField mMusicurl;
        // 音乐作者
	protected StringMsgField mWriter;
        // 图片地址
	protected StringMsgField mImgurl;
        // 最后修改时间
	protected StringMsgField mModifytime;
        // 影片Id
	protected StringMsgField mFilmid;

    public MusicInfoResp() {
        super();
		
		// Keys mix styles: musicid, musicurl, imgurl and filmid have no underscore, while
		// music_name does. Lookups must use these exact spellings.
		mMusicid = new StringMsgField("musicid", "");
		mMusicName = new StringMsgField("music_name", "");
		mSinger = new StringMsgField("singer", "");
		// The type is numeric and defaults to 0.
		mType = new IntMsgField("type", 0);
		mMusicurl = new StringMsgField("musicurl", "");
		mWriter = new StringMsgField("writer", "");
		mImgurl = new StringMsgField("imgurl", "");
		// This key ends with a space, and the branch in getSubFieldByName uses the same spaced
		// string, so both must change together.
		mModifytime = new StringMsgField("modifytime ", "");
		mFilmid = new StringMsgField("filmid", "");
		
	}

    /**
     * 获得音乐ID
     * @return
     */
	public StringMsgField getMusicid() {
		return mMusicid;
	}

    /**
     * 获得音乐的名称
     * @return
     */
	public StringMsgField getMusicName() {
		return mMusicName;
	}

    /**
     * 获得音乐的歌手
     * @return
     */
	public StringMsgField getSinger() {
		return mSinger;
	}

    /**
     * 获得音乐类型
     * @return
     */
	public IntMsgField getType() {
		return mType;
	}

    /**
     * 获得音乐地址
     * @return
     */
	public StringMsgField getMusicurl() {
		return mMusicurl;
	}

    /**
     * 获得音乐作者
     * @return
     */
	public StringMsgField getWriter() {
		return mWriter;
	}

    /**
     * 获得图片地址
     * @return
     */
	public StringMsgField getImgurl() {
		return mImgurl;
	}

    /**
     * 获得最后修改时间
     * @return
     */
	public StringMsgField getModifytime() {
		return mModifytime;
	}

    /**
     * 获得影片Id
     * @return
     */
	public StringMsgField getFilmid() {
		return mFilmid;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {
		// The head is written with a comma so the body object can follow.
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

        mMusicid.toJson(sbBuf);
        mMusicName.toJson(sbBuf);
        mSinger.toJson(sbBuf);
        mType.toJson(sbBuf);
        mMusicurl.toJson(sbBuf);
        mWriter.toJson(sbBuf);
        mImgurl.toJson(sbBuf);
        mModifytime.toJson(sbBuf);
        // Film id is last, so it gets the empty suffix.
        mFilmid.toJson(sbBuf, "");

		sbBuf.append("}").append(strSuffix);
	}

	@Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) return null;

        if (strName.equals("musicid")) {
            return mMusicid;
        } else if (strName.equals("music_name")) {
            return mMusicName;
        } else if (strName.equals("singer")) {
            return mSinger;
        } else if (strName.equals("type")) {
            return mType;
        } else if (strName.equals("musicurl")) {
            return mMusicurl;
        } else if (strName.equals("writer")) {
            return mWriter;
        } else if (strName.equals("imgurl")) {
            return mImgurl;
        } else if (strName.equals("modifytime ")) {
            return mModifytime;
        } else if (strName.equals("filmid")) {
            return mFilmid;
        }

        // Head keys and the head/body containers resolve in MsgResponse.
        return super.getSubFieldByName(strName);
    }

}
