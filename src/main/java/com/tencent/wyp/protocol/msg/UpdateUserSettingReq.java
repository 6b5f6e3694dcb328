/*
 * Builds a request holding five integer remind settings and five label strings, and writes them as
 * JSON. The parent's output comes first, followed by a "body" object with the integers and then
 * the labels, in declaration order. getSubFieldByName matches the same ten keys, and an unknown
 * name goes to the parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class UpdateUserSettingReq extends MsgRequest {
	/**
	 * The five remind values are integers that start at 0, so an unset one is sent as 0 rather
	 * than left out.
	 */
	protected IntMsgField mTicketRemind = new IntMsgField("ticket_remind", 0);
	protected IntMsgField mPointRemind = new IntMsgField("point_remind", 0);
	protected IntMsgField mActorRemind = new IntMsgField("actor_remind", 0);
	protected IntMsgField mMovieRemind = new IntMsgField("movie_remind", 0);
	protected IntMsgField mSnsRemind = new IntMsgField("sns_remind", 0);
	/**
	 * The five label fields start as empty strings and are written after all the remind fields.
	 */
	protected StringMsgField mUserLabel1 = new StringMsgField("user_label1", "");
	protected StringMsgField mUserLabel2 = new StringMsgField("user_label2", "");
	protected StringMsgField mUserLabel3 = new StringMsgField("user_label3", "");
	protected StringMsgField mUserLabel4 = new StringMsgField("user_label4", "");
	protected StringMsgField mUserLabel5 = new StringMsgField("user_label5", "");
	
	public UpdateUserSettingReq(){
		// Unlike the film requests, the first argument starts with "user_basic_info", while the
		// second argument is the same string they use.
		super("user_basic_info/updateuser_setting", "yk.movie.commoncmd", "updateuser_setting");
	}
	
	public IntMsgField getTicketRemind(){
		return mTicketRemind;
	}
	
	public IntMsgField getPointRemind(){
		return mPointRemind;
	}
	
	public IntMsgField getActorRemind(){
		return mActorRemind;
	}
	
	public IntMsgField getMovieRemind(){
		return mMovieRemind;
	}
	
	public IntMsgField getSnsRemind(){
		return mSnsRemind;
	}
	
	public StringMsgField getUserLabel1(){
		return mUserLabel1;
	}
	
	public StringMsgField getUserLabel2(){
		return mUserLabel2;
	}
	
	public StringMsgField getUserLabel3(){
		return mUserLabel3;
	}
	
	public StringMsgField getUserLabel4(){
		return mUserLabel4;
	}
	
	public StringMsgField getUserLabel5(){
		return mUserLabel5;
	}
	
	@Override
	public void toJson(StringBuilder sbBuf, String suffix){
		// The parent's part ends with "," so the "body" key can follow it directly.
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
		// The fifth label closes the body, so it gets an empty suffix before the "}".
		mUserLabel5.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}
	
	@Override
	public MsgField getSubFieldByName(String nm){
		// A null name returns null at once, before any string comparison.
		if(nm == null){
			return null;
		}else if(nm.equals("ticket_remind")){
			return mTicketRemind;
		}else if(nm.equals("point_remind")){
			return mPointRemind;
		}else if(nm.equals("actor_remind")){
			return mActorRemind;
		}else if(nm.equals("movie_remind")){
			return mMovieRemind;
		}else if(nm.equals("sns_remind")){
			return mSnsRemind;
		}else if(nm.equals("user_label1")){
			return mUserLabel1;
		}else if(nm.equals("user_label2")){
			return mUserLabel2;
		}else if(nm.equals("user_label3")){
			return mUserLabel3;
		}else if(nm.equals("user_label4")){
			return mUserLabel4;
		}else if(nm.equals("user_label5")){
			return mUserLabel5;
		}else{
			return super.getSubFieldByName(nm);
		}
	}

}
