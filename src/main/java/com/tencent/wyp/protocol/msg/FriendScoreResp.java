/*
 * Response carrying a film_id string and a friend_score integer (default 0) in its body.
 * Serialization and lookup follow the same layout as the request: inherited output, then a "body"
 * object, with unmatched names handed to the superclass.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class FriendScoreResp extends MsgResponse
{
	protected  StringMsgField mFilmId;
	public StringMsgField getFilmId() { return mFilmId; }
	protected  IntMsgField mFriendScore;
	public IntMsgField getFriendScore() { return mFriendScore; }
	
	public FriendScoreResp()
	{
		super();
		mFilmId = new StringMsgField("film_id", "");
		mFriendScore = new IntMsgField("friend_score", 0);
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		// friend_score is the last entry before "}" and so is the field given the explicit empty
		// suffix.
		mFilmId.toJson(sbBuf);
		mFriendScore.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("film_id") ) return mFilmId;
		if ( szName.equals("friend_score") ) return mFriendScore;
		return super.getSubFieldByName(szName);
	}
}
