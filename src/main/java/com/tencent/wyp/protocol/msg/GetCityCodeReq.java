/*
 * Request for "goupiao_server/get_city_code" with a single channel_id integer, 0 by default.
 * toJson writes just that field plus the caller's suffix, with no superclass output and no "body"
 * object; lookup resolves "channel_id" and defers other names.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;

public class GetCityCodeReq extends MsgRequest
{
	protected  IntMsgField mChannelId;
	public IntMsgField getChannelId() { return mChannelId; }
	
	public GetCityCodeReq()
	{
		super("goupiao_server/get_city_code","yk.movie.commoncmd","get_city_code");
		mChannelId = new IntMsgField("channel_id", 0);
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		mChannelId.toJson(sbBuf, "");
		sbBuf.append("").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("channel_id") ) return mChannelId;
		return super.getSubFieldByName(szName);
	}
}
