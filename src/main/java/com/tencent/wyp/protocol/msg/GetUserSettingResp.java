/*
 * Response carrying five integer reminder fields (ticket, point, actor, movie, sns) and five
 * string labels, user_label1 to user_label5. toJson writes the superclass output with a ","
 * suffix, then a "body" object listing the ten fields in declaration order, and closes with the
 * caller's suffix. getSubFieldByName resolves the same ten names and defers the rest to the
 * superclass.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class GetUserSettingResp extends MsgResponse
{
	protected  IntMsgField mTicketRemind;
	public IntMsgField getTicketRemind() { return mTicketRemind; }
	protected  IntMsgField mPointRemind;
	public IntMsgField getPointRemind() { return mPointRemind; }
	protected  IntMsgField mActorRemind;
	public IntMsgField getActorRemind() { return mActorRemind; }
	protected  IntMsgField mMovieRemind;
	public IntMsgField getMovieRemind() { return mMovieRemind; }
	protected  IntMsgField mSnsRemind;
	public IntMsgField getSnsRemind() { return mSnsRemind; }
	protected  StringMsgField mUserLabel1;
	public StringMsgField getUserLabel1() { return mUserLabel1; }
	protected  StringMsgField mUserLabel2;
	public StringMsgField getUserLabel2() { return mUserLabel2; }
	protected  StringMsgField mUserLabel3;
	public StringMsgField getUserLabel3() { return mUserLabel3; }
	protected  StringMsgField mUserLabel4;
	public StringMsgField getUserLabel4() { return mUserLabel4; }
	protected  StringMsgField mUserLabel5;
	public StringMsgField getUserLabel5() { return mUserLabel5; }
	
	/**
	 * All ten fields start at defaults, 0 for the reminders and an empty string for the labels, so
	 * an unfilled response serializes those values instead of hitting a null field in toJson.
	 */
	public GetUserSettingResp()
	{
		super();
		mTicketRemind = new IntMsgField("ticket_remind", 0);
		mPointRemind = new IntMsgField("point_remind", 0);
		mActorRemind = new IntMsgField("actor_remind", 0);
		mMovieRemind = new IntMsgField("movie_remind", 0);
		mSnsRemind = new IntMsgField("sns_remind", 0);
		mUserLabel1 = new StringMsgField("user_label1", "");
		mUserLabel2 = new StringMsgField("user_label2", "");
		mUserLabel3 = new StringMsgField("user_label3", "");
		mUserLabel4 = new StringMsgField("user_label4", "");
		mUserLabel5 = new StringMsgField("user_label5", "");
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		// The superclass part is written first, with "," as its suffix, and the "body" key follows
		// directly after it.
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		mTicketRemind.toJson(sbBuf);
		mPointRemind.toJson(sbBuf);
		mActorRemind.toJson(sbBuf);
		mMovieRemind.toJson(sbBuf);
		mSnsRemind.toJson(sbBuf);
		mUserLabel1.toJson(sbBuf);
		mUserLabel2.toJson(sbBuf);
		mUserLabel3.toJson(sbBuf);
		mUserLabel4.toJson(sbBuf);
		// user_label5 closes the body, so it alone gets the empty suffix; keep that in mind if
		// fields are reordered or added.
		mUserLabel5.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		// Names must match exactly; "user_label6" or "Ticket_Remind" falls through to the
		// superclass.
		if ( szName.equals("ticket_remind") ) return mTicketRemind;
		if ( szName.equals("point_remind") ) return mPointRemind;
		if ( szName.equals("actor_remind") ) return mActorRemind;
		if ( szName.equals("movie_remind") ) return mMovieRemind;
		if ( szName.equals("sns_remind") ) return mSnsRemind;
		if ( szName.equals("user_label1") ) return mUserLabel1;
		if ( szName.equals("user_label2") ) return mUserLabel2;
		if ( szName.equals("user_label3") ) return mUserLabel3;
		if ( szName.equals("user_label4") ) return mUserLabel4;
		if ( szName.equals("user_label5") ) return mUserLabel5;
		return super.getSubFieldByName(szName);
	}
}
