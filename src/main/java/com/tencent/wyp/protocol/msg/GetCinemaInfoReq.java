/*
 * Request for "goupiao_server/get_cinemainfo" with one cinemaid string. Its toJson writes only
 * that field followed by the caller's suffix; it neither calls the superclass toJson nor opens a
 * "body" object.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class GetCinemaInfoReq extends MsgRequest
{
	protected  StringMsgField mCinemaid;
	public StringMsgField getCinemaid() { return mCinemaid; }
	
	public GetCinemaInfoReq()
	{
		super("goupiao_server/get_cinemainfo","yk.movie.commoncmd","get_cinemainfo");
		mCinemaid = new StringMsgField("cinemaid", "");
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		mCinemaid.toJson(sbBuf, "");
		sbBuf.append("").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("cinemaid") ) return mCinemaid;
		return super.getSubFieldByName(szName);
	}
}
