/*
 * Holds the home page response body: a total count, the user's avatar URL and nickname, a user
 * type and a list of FriendTrends entries, each kept as a named protocol field with a default.
 * toJson writes the inherited MsgResponse part first and then these fields inside a "body" object.
 * getSubFieldByName maps a JSON key back to the matching field object, so generic code can reach
 * any field by its wire name.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.FriendTrends;

public class HomePageResp extends MsgResponse {
	protected IntMsgField mTotalCount = new IntMsgField("total_count", 0); //总共多少个状况

	protected StringMsgField mHeadimgUrl = new StringMsgField("headimg_url", ""); //头像

	protected StringMsgField mNickName = new StringMsgField("nick_name", ""); //昵称

	protected IntMsgField mUserType = new IntMsgField("user_type", 0); //用户类型，0为正常用户，1为游客

	protected ArrayMsgField<FriendTrends> mList = new ArrayMsgField<FriendTrends>("list", FriendTrends.class);

	
	public IntMsgField getTotalCount() {
		return mTotalCount;
	}

	
	public StringMsgField getHeadimgUrl() {
		return mHeadimgUrl;
	}

	
	public StringMsgField getNickName() {
		return mNickName;
	}

	
	public IntMsgField getUserType() {
		return mUserType;
	}

	
	public ArrayMsgField<FriendTrends> getList() {
		return mList;
	}

	/**
	 * Field order here sets key order in the output. The list is written last with an empty
	 * suffix, so nothing separates it from the closing brace.
	 */
	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mTotalCount.toJson(sbBuf);
		mHeadimgUrl.toJson(sbBuf);
		mNickName.toJson(sbBuf);
		mUserType.toJson(sbBuf);
		mList.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("total_count")) {
			return mTotalCount;
		} else if (name.equals("headimg_url")) {
			return mHeadimgUrl;
		} else if (name.equals("nick_name")) {
			return mNickName;
		} else if (name.equals("user_type")) {
			return mUserType;
		} else if (name.equals("list")) {
			return mList;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
