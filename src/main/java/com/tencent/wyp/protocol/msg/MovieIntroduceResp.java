/*
 * Film introduction reply: type, region, language, id, release time, name, a duration,
 * description, arrays of Actor and Video, a state (0 not yet released, 1 showing, 2 withdrawn, per
 * the field note) and a trailer cover. toJson writes the MsgResponse part and then every field, in
 * declaration order, inside "body". getSubFieldByName maps each of the twelve wire keys to its
 * field, returning the ArrayMsgField itself for "actors" and "video".
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.LongMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.Actor;
import com.tencent.wyp.protocol.field.Video;

public class MovieIntroduceResp extends MsgResponse {
	protected StringMsgField mFilmType = new StringMsgField("film_type", ""); //电影类型

	protected StringMsgField mFilmRegion = new StringMsgField("film_region", ""); //地区

	protected StringMsgField mFilmLanguage = new StringMsgField("film_language", ""); //电影语言

	protected StringMsgField mFilmId = new StringMsgField("film_id", ""); //电影ID

	protected StringMsgField mFilmTime = new StringMsgField("film_time", ""); //上映时间

	protected StringMsgField mFilmName = new StringMsgField("film_name", ""); //电影名字

	/**
	 * film_long is the only LongMsgField here, with default 0L; every other number in this class
	 * uses IntMsgField.
	 */
	protected LongMsgField mFilmLong = new LongMsgField("film_long", 0L); //时间长度

	protected StringMsgField mFilmDesc = new StringMsgField("film_desc", ""); //电影描述

	protected ArrayMsgField<Actor> mActors = new ArrayMsgField<Actor>("actors", Actor.class);

	protected ArrayMsgField<Video> mVideo = new ArrayMsgField<Video>("video", Video.class);

	protected IntMsgField mFilmState = new IntMsgField("film_state", 0); //0：未上映，1：上映中 2：已下映

	protected StringMsgField mCover = new StringMsgField("cover", ""); //预告封面

	
	public StringMsgField getFilmType() {
		return mFilmType;
	}

	
	public StringMsgField getFilmRegion() {
		return mFilmRegion;
	}

	
	public StringMsgField getFilmLanguage() {
		return mFilmLanguage;
	}

	
	public StringMsgField getFilmId() {
		return mFilmId;
	}

	
	public StringMsgField getFilmTime() {
		return mFilmTime;
	}

	
	public StringMsgField getFilmName() {
		return mFilmName;
	}

	
	public LongMsgField getFilmLong() {
		return mFilmLong;
	}

	
	public StringMsgField getFilmDesc() {
		return mFilmDesc;
	}

	
	public ArrayMsgField<Actor> getActors() {
		return mActors;
	}

	
	public ArrayMsgField<Video> getVideo() {
		return mVideo;
	}

	
	public IntMsgField getFilmState() {
		return mFilmState;
	}

	
	public StringMsgField getCover() {
		return mCover;
	}

	/**
	 * Both arrays use the one-argument toJson because neither is last. The cover closes the body
	 * with an empty suffix.
	 */
	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mFilmType.toJson(sbBuf);
		mFilmRegion.toJson(sbBuf);
		mFilmLanguage.toJson(sbBuf);
		mFilmId.toJson(sbBuf);
		mFilmTime.toJson(sbBuf);
		mFilmName.toJson(sbBuf);
		mFilmLong.toJson(sbBuf);
		mFilmDesc.toJson(sbBuf);
		mActors.toJson(sbBuf);
		mVideo.toJson(sbBuf);
		mFilmState.toJson(sbBuf);
		mCover.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	/**
	 * Names are checked in the order the fields are declared. A name that matches none of the
	 * twelve falls through to MsgResponse, which decides what to return.
	 */
	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("film_type")) {
			return mFilmType;
		} else if (name.equals("film_region")) {
			return mFilmRegion;
		} else if (name.equals("film_language")) {
			return mFilmLanguage;
		} else if (name.equals("film_id")) {
			return mFilmId;
		} else if (name.equals("film_time")) {
			return mFilmTime;
		} else if (name.equals("film_name")) {
			return mFilmName;
		} else if (name.equals("film_long")) {
			return mFilmLong;
		} else if (name.equals("film_desc")) {
			return mFilmDesc;
		} else if (name.equals("actors")) {
			return mActors;
		} else if (name.equals("video")) {
			return mVideo;
		} else if (name.equals("film_state")) {
			return mFilmState;
		} else if (name.equals("cover")) {
			return mCover;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
