/*
 * Builds the request for one piece of music by id. The body holds a single musicid field after the
 * common head.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * 音乐信息请求消息
 *
 */
public class MusicInfoReq extends MsgRequest {
    // 音乐ID
	protected StringMsgField mMusicid;

    public MusicInfoReq() {
        super("movie/getmusicinfobyid",
			"yk.movie.commoncmd",
			"getmusicinfobyid");
		
		// The key is musicid with no underscore, and it is matched exactly in getSubFieldByName.
		mMusicid = new StringMsgField("musicid", "");
		
	}

    /**
     * 获得音乐ID
     * @return
     */
	public StringMsgField getMusicid() {
		return mMusicid;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

        mMusicid.toJson(sbBuf, "");

		sbBuf.append("}").append(strSuffix);
	}

	@Override
    public MsgField getSubFieldByName(String strName) {
        if (strName == null) return null;

        if (strName.equals("musicid")) {
            return mMusicid;
        }

        return super.getSubFieldByName(strName);
    }

}
