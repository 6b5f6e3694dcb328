/*
 * Request whose body carries a single film_id string. The superclass constructor receives the
 * path, command and sub-command strings. toJson writes the superclass output first and then the
 * body object, and name lookup falls back to the superclass for anything but "film_id".
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class FriendNumReq extends MsgRequest
{
	protected  StringMsgField mFilmId;
	public StringMsgField getFilmId() { return mFilmId; }
	
	public FriendNumReq()
	{
		super("comment/friend_num","yk.movie.commoncmd","friend_num");
		mFilmId = new StringMsgField("film_id", "");
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		mFilmId.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("film_id") ) return mFilmId;
		return super.getSubFieldByName(szName);
	}
}
