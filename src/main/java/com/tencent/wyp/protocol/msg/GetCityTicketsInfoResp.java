/*
 * Response holding a channel_id integer (default 0) and a film_id string (default empty). Its
 * toJson writes the two fields flat in that order and appends the caller's suffix, skipping both
 * the superclass output and a "body" wrapper. getSubFieldByName returns either field by exact name
 * and otherwise asks the superclass.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class GetCityTicketsInfoResp extends MsgResponse
{
	protected  IntMsgField mChannelId;
	public IntMsgField getChannelId() { return mChannelId; }
	protected  StringMsgField mFilmId;
	public StringMsgField getFilmId() { return mFilmId; }
	
	public GetCityTicketsInfoResp()
	{
		super();
		mChannelId = new IntMsgField("channel_id", 0);
		mFilmId = new StringMsgField("film_id", "");
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		mChannelId.toJson(sbBuf);
		mFilmId.toJson(sbBuf, "");
		sbBuf.append("").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("channel_id") ) return mChannelId;
		if ( szName.equals("film_id") ) return mFilmId;
		return super.getSubFieldByName(szName);
	}
}
