/*
 * Visitor login request with the same two fields as LoginReq, a code and a sys_type. Only the
 * fixed strings passed in the constructor differ, so both requests build their bodies through
 * identical steps.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class LoginVisitorReq extends MsgRequest {
	protected StringMsgField mCode = new StringMsgField("code", ""); //使用wx.login()获得，作为游客的临时身份

	protected IntMsgField mSysType = new IntMsgField("sys_type", 0); //0为安卓用户，1为IOS用户

	/**
	 * These fixed strings are what separate a visitor login from an ordinary login.
	 */
	public LoginVisitorReq() {
		super("user_basic_info/login_visitor", "yk.movie.commoncmd", "login_visitor");
	}
	
	public StringMsgField getCode() {
		return mCode;
	}

	
	public IntMsgField getSysType() {
		return mSysType;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mCode.toJson(sbBuf);
		mSysType.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("code")) {
			return mCode;
		} else if (name.equals("sys_type")) {
			return mSysType;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
