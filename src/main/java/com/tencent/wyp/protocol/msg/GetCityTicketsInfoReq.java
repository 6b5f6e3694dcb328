/*
 * Request for "goupiao_server/get_city_cinemainfo" carrying film_id and city_code strings, both
 * empty by default. toJson writes film_id then city_code flat, with no superclass output or "body"
 * object, and city_code, as the last field, takes the empty suffix. Name lookup checks both keys
 * before deferring to the superclass.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class GetCityTicketsInfoReq extends MsgRequest
{
	protected  StringMsgField mFilmId;
	public StringMsgField getFilmId() { return mFilmId; }
	protected  StringMsgField mCityCode;
	public StringMsgField getCityCode() { return mCityCode; }
	
	public GetCityTicketsInfoReq()
	{
		super("goupiao_server/get_city_cinemainfo","yk.movie.commoncmd","get_city_cinemainfo");
		mFilmId = new StringMsgField("film_id", "");
		mCityCode = new StringMsgField("city_code", "");
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		mFilmId.toJson(sbBuf);
		mCityCode.toJson(sbBuf, "");
		sbBuf.append("").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("film_id") ) return mFilmId;
		if ( szName.equals("city_code") ) return mCityCode;
		return super.getSubFieldByName(szName);
	}
}
