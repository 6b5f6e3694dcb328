/*
 * Response carrying a friend_num integer and a film_id string inside a "body" object that follows
 * the inherited output. Both fields hold their defaults, 0 and the empty string, until they are
 * filled.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class FriendNumResp extends MsgResponse
{
	protected  IntMsgField mFriendNum;
	public IntMsgField getFriendNum() { return mFriendNum; }
	protected  StringMsgField mFilmId;
	public StringMsgField getFilmId() { return mFilmId; }
	
	public FriendNumResp()
	{
		super();
		mFriendNum = new IntMsgField("friend_num", 0);
		mFilmId = new StringMsgField("film_id", "");
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		// friend_num uses the one-argument form, while film_id, the last field before "}", is
		// passed an empty suffix; a field added after it must take over that empty suffix.
		mFriendNum.toJson(sbBuf);
		mFilmId.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("friend_num") ) return mFriendNum;
		if ( szName.equals("film_id") ) return mFilmId;
		return super.getSubFieldByName(szName);
	}
}
