/*
 * Builds a request naming a film by id along with seven picture strings, and writes it as JSON.
 * The parent's output comes first, then a "body" object with the eight fields in declaration
 * order. getSubFieldByName resolves the same eight keys, so adding a field needs a declaration, a
 * getter, a toJson line and a lookup branch kept in step.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class UpdateFilmPicReq extends MsgRequest {
	/**
	 * Every field here defaults to the empty string, so a request built without setters still
	 * carries all eight keys with that default.
	 */
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	protected StringMsgField mActorPic = new StringMsgField("actor_pic", "");
	protected StringMsgField mActorsPic = new StringMsgField("actors_pic", "");
	protected StringMsgField mPhotoPic = new StringMsgField("photo_pic", "");
	protected StringMsgField mPhotoSmallPic = new StringMsgField("photo_small_pic", "");
	protected StringMsgField mCoverPic = new StringMsgField("cover_pic", "");
	protected StringMsgField mPostersPic = new StringMsgField("posters_pic", "");
	protected StringMsgField mVideoPic = new StringMsgField("video_pic", "");
	
	public UpdateFilmPicReq(){
		super("movie/update_film_pic", "yk.movie.commoncmd", "update_film_pic");
	}
	
	public StringMsgField getFilmId(){
		return mFilmId;
	}
	
	public StringMsgField getActorPic(){
		return mActorPic;
	}
	
	public StringMsgField getActorsPic(){
		return mActorsPic;
	}
	
	public StringMsgField getPhotoPic(){
		return mPhotoPic;
	}
	
	public StringMsgField getPhotoSmallPic(){
		return mPhotoSmallPic;
	}
	
	public StringMsgField getCoverPic(){
		return mCoverPic;
	}
	
	public StringMsgField getPostersPic(){
		return mPostersPic;
	}
	
	public StringMsgField getVideoPic(){
		return mVideoPic;
	}
	
	@Override
	public void toJson(StringBuilder sbBuf, String suffix){
		// The comma suffix separates the parent's output from the "body" key that follows.
		super.toJson(sbBuf, ",");
      
		sbBuf.append("\"").append("body").append("\":{");
		// Each key written is the name passed to the field's constructor, the same string matched
		// in getSubFieldByName below.
		mFilmId.toJson(sbBuf);
		mActorPic.toJson(sbBuf);
		mActorsPic.toJson(sbBuf);
		mPhotoPic.toJson(sbBuf);
		mPhotoSmallPic.toJson(sbBuf);
		mCoverPic.toJson(sbBuf);
		mPostersPic.toJson(sbBuf);
		// The final field takes an empty suffix because the closing brace comes right after it.
		mVideoPic.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}
	
	@Override
	public MsgField getSubFieldByName(String nm){
		// Returning null here keeps the equals calls below from running on a null name.
		if(nm == null){
			return null;
		}else if(nm.equals("film_id")){
			return mFilmId;
		}else if(nm.equals("actor_pic")){
			return mActorPic;
		}else if(nm.equals("actors_pic")){
			return mActorsPic;
		}else if(nm.equals("photo_pic")){
			return mPhotoPic;
		}else if(nm.equals("photo_small_pic")){
			return mPhotoSmallPic;
		}else if(nm.equals("cover_pic")){
			return mCoverPic;
		}else if(nm.equals("posters_pic")){
			return mPostersPic;
		}else if(nm.equals("video_pic")){
			return mVideoPic;
		}else{
			return super.getSubFieldByName(nm);
		}
	}

}
