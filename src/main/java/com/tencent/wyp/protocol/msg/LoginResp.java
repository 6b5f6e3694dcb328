/*
 * Login result: user id, openid, unionid, user name, session id, avatar URL and user type (0
 * normal, 1 visitor, per the field note). Each field starts as an empty string or 0 until it is
 * filled. toJson nests all seven fields under "body" after the inherited part. getSubFieldByName
 * resolves their wire keys and passes any other name to MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class LoginResp extends MsgResponse {
	protected StringMsgField mUserId = new StringMsgField("user_id", ""); //用户ID

	protected StringMsgField mOpenid = new StringMsgField("openid", ""); //用户唯一ID

	protected StringMsgField mUnionid = new StringMsgField("unionid", ""); //用户统一ID

	protected StringMsgField mUserName = new StringMsgField("user_name", ""); //用户名称

	protected StringMsgField mSessionId = new StringMsgField("session_id", ""); //session_id

	protected StringMsgField mUserUrl = new StringMsgField("user_url", ""); //用户头像

	protected IntMsgField mUserType = new IntMsgField("user_type", 0); //用户类型，0为正常用户，1为游客

	
	public StringMsgField getUserId() {
		return mUserId;
	}

	
	public StringMsgField getOpenid() {
		return mOpenid;
	}

	
	public StringMsgField getUnionid() {
		return mUnionid;
	}

	
	public StringMsgField getUserName() {
		return mUserName;
	}

	
	public StringMsgField getSessionId() {
		return mSessionId;
	}

	
	public StringMsgField getUserUrl() {
		return mUserUrl;
	}

	
	public IntMsgField getUserType() {
		return mUserType;
	}

	/**
	 * The user type is written last with an empty suffix, so the closing brace follows it
	 * directly. The caller's suffix goes after the brace, which lets this object sit inside a
	 * larger JSON text.
	 */
	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mUserId.toJson(sbBuf);
		mOpenid.toJson(sbBuf);
		mUnionid.toJson(sbBuf);
		mUserName.toJson(sbBuf);
		mSessionId.toJson(sbBuf);
		mUserUrl.toJson(sbBuf);
		mUserType.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("user_id")) {
			return mUserId;
		} else if (name.equals("openid")) {
			return mOpenid;
		} else if (name.equals("unionid")) {
			return mUnionid;
		} else if (name.equals("user_name")) {
			return mUserName;
		} else if (name.equals("session_id")) {
			return mSessionId;
		} else if (name.equals("user_url")) {
			return mUserUrl;
		} else if (name.equals("user_type")) {
			return mUserType;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
