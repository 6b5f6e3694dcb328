/*
 * Builds a request that carries a film id and two other id strings, and writes it as JSON. The
 * parent class writes its own part first, and then a "body" object holding the three fields
 * follows. Callers set values through the getters before calling toJson. getSubFieldByName looks
 * up the same field objects by the keys used in the body.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class UpdateFilmExternalReq extends MsgRequest {
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	protected StringMsgField mWepiaoId = new StringMsgField("wepiao_id", "");
	protected StringMsgField mGewaraId = new StringMsgField("gewara_id", "");
	
	public UpdateFilmExternalReq(){
		super("movie/update_film_external", "yk.movie.commoncmd", "update_film_external");
	}
	
	public StringMsgField getFilmId(){
		return mFilmId;
	}
	
	public StringMsgField getWepiaoId(){
		return mWepiaoId;
	}
	
	public StringMsgField getGewaraId(){
		return mGewaraId;
	}
	
	@Override
	public void toJson(StringBuilder sbBuf, String suffix){
		// The parent gets "," as its suffix so its output is separated from the "body" key
		// appended next; the caller's suffix is held back until after the closing brace.
		super.toJson(sbBuf, ",");
      
		sbBuf.append("\"").append("body").append("\":{");
		mFilmId.toJson(sbBuf);
		mWepiaoId.toJson(sbBuf);
		// Only the last field gets an empty suffix, so nothing is written between it and the
		// closing brace.
		mGewaraId.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}
	
	@Override
	public MsgField getSubFieldByName(String nm){
		if(nm == null){
			return null;
		}else if(nm.equals("film_id")){
			return mFilmId;
		}else if(nm.equals("wepiao_id")){
			return mWepiaoId;
		}else if(nm.equals("gewara_id")){
			return mGewaraId;
		}else{
			return super.getSubFieldByName(nm);
		}
	}

}
