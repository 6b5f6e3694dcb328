/*
 * Response describing one cinema as eleven string fields, from cinemaid to opentime, each starting
 * empty. toJson writes them flat in declaration order, without superclass output or a "body"
 * wrapper, and then appends the caller's suffix. getSubFieldByName checks the eleven names in the
 * same order and hands unmatched ones to the superclass.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class GetCinemaInfoResp extends MsgResponse
{
	protected  StringMsgField mCinemaid;
	public StringMsgField getCinemaid() { return mCinemaid; }
	protected  StringMsgField mCinemaname;
	public StringMsgField getCinemaname() { return mCinemaname; }
	protected  StringMsgField mEnglishname;
	public StringMsgField getEnglishname() { return mEnglishname; }
	protected  StringMsgField mLogo;
	public StringMsgField getLogo() { return mLogo; }
	protected  StringMsgField mCityname;
	public StringMsgField getCityname() { return mCityname; }
	protected  StringMsgField mCountyname;
	public StringMsgField getCountyname() { return mCountyname; }
	protected  StringMsgField mIndexarea;
	public StringMsgField getIndexarea() { return mIndexarea; }
	protected  StringMsgField mContactphone;
	public StringMsgField getContactphone() { return mContactphone; }
	protected  StringMsgField mAddress;
	public StringMsgField getAddress() { return mAddress; }
	protected  StringMsgField mContent;
	public StringMsgField getContent() { return mContent; }
	protected  StringMsgField mOpentime;
	public StringMsgField getOpentime() { return mOpentime; }
	
	/**
	 * Every field must be created here, because toJson and getSubFieldByName use all eleven
	 * without null checks.
	 */
	public GetCinemaInfoResp()
	{
		super();
		mCinemaid = new StringMsgField("cinemaid", "");
		mCinemaname = new StringMsgField("cinemaname", "");
		mEnglishname = new StringMsgField("englishname", "");
		mLogo = new StringMsgField("logo", "");
		mCityname = new StringMsgField("cityname", "");
		mCountyname = new StringMsgField("countyname", "");
		mIndexarea = new StringMsgField("indexarea", "");
		mContactphone = new StringMsgField("contactphone", "");
		mAddress = new StringMsgField("address", "");
		mContent = new StringMsgField("content", "");
		mOpentime = new StringMsgField("opentime", "");
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		// The output order follows these calls, not the field declarations. Adding a field means
		// adding a call here and a branch in getSubFieldByName.
		mCinemaid.toJson(sbBuf);
		mCinemaname.toJson(sbBuf);
		mEnglishname.toJson(sbBuf);
		mLogo.toJson(sbBuf);
		mCityname.toJson(sbBuf);
		mCountyname.toJson(sbBuf);
		mIndexarea.toJson(sbBuf);
		mContactphone.toJson(sbBuf);
		mAddress.toJson(sbBuf);
		mContent.toJson(sbBuf);
		// opentime is the last field and the only one given an empty suffix; a field appended
		// after it would need to take over that role.
		mOpentime.toJson(sbBuf, "");
		sbBuf.append("").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		// A null name returns null at once. Otherwise the first exact, case-sensitive match wins,
		// and anything unmatched, such as "CinemaId", is passed to the superclass.
		if ( szName == null ) return null;
		
		if ( szName.equals("cinemaid") ) return mCinemaid;
		if ( szName.equals("cinemaname") ) return mCinemaname;
		if ( szName.equals("englishname") ) return mEnglishname;
		if ( szName.equals("logo") ) return mLogo;
		if ( szName.equals("cityname") ) return mCityname;
		if ( szName.equals("countyname") ) return mCountyname;
		if ( szName.equals("indexarea") ) return mIndexarea;
		if ( szName.equals("contactphone") ) return mContactphone;
		if ( szName.equals("address") ) return mAddress;
		if ( szName.equals("content") ) return mContent;
		if ( szName.equals("opentime") ) return mOpentime;
		return super.getSubFieldByName(szName);
	}
}
