/*
 * Login request carrying a one-use code and a sys_type (0 Android, 1 iOS, per the field note).
 * toJson writes the MsgRequest part and then a "body" object holding the two fields, and
 * getSubFieldByName maps "code" and "sys_type" to them.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class LoginReq extends MsgRequest {
	protected StringMsgField mCode = new StringMsgField("code", ""); //code 只能使用一次

	protected IntMsgField mSysType = new IntMsgField("sys_type", 0); //0为安卓用户，1为IOS用户

	/**
	 * Every login request passes up the same three fixed strings.
	 */
	public LoginReq() {
		super("user_basic_info/login", "yk.movie.commoncmd", "login");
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
