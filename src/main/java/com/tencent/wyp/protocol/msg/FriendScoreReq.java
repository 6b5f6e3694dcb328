/*
 * Request for the "comment/friend_score" command whose body holds film_id (a string, empty by
 * default) and scene (an integer, 0 by default). toJson emits the superclass part with a ","
 * suffix, opens "body", writes film_id then scene, and closes with the caller's suffix.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class FriendScoreReq extends MsgRequest
{
	protected  StringMsgField mFilmId;
	public StringMsgField getFilmId() { return mFilmId; }
	protected  IntMsgField mScene;
	public IntMsgField getScene() { return mScene; }
	
	public FriendScoreReq()
	{
		super("comment/friend_score","yk.movie.commoncmd","friend_score");
		mFilmId = new StringMsgField("film_id", "");
		mScene = new IntMsgField("scene", 0);
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		mFilmId.toJson(sbBuf);
		mScene.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		// Lookup uses exact, case-sensitive equals, so a name like "Film_Id" falls through to the
		// superclass.
		if ( szName.equals("film_id") ) return mFilmId;
		if ( szName.equals("scene") ) return mScene;
		return super.getSubFieldByName(szName);
	}
}
