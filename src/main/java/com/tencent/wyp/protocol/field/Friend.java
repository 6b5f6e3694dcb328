/*
 * Holds five strings about a friend (action id, nick name, remark, head-image URL and action
 * owner) under snake_case wire keys. toJson writes them as a JSON object in declaration order, and
 * getSubFieldByName resolves the same keys, so a renamed key must change in the constructor and
 * the lookup together.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class Friend extends MsgField
{
	protected StringMsgField mActionId = new StringMsgField("action_id", "");
	protected StringMsgField mNickName = new StringMsgField("nick_name", "");
	protected StringMsgField mRemark = new StringMsgField("remark", "");
	protected StringMsgField mHeadimgUrl = new StringMsgField("headimg_url", "");
	/**
	 * FriendRankInfo and FriendTrends carry similar data but spell some keys differently
	 * (nickname, headimgurl, owner), so values cannot be copied between them by key alone.
	 */
	protected StringMsgField mActionOwner = new StringMsgField("action_owner", "");

	public Friend()
	{
		this("");
	}

	public Friend(String name)
	{
		super(name);
	}

	public StringMsgField getActionId()
	{
		return mActionId;
	}

	public StringMsgField getNickName()
	{
		return mNickName;
	}

	public StringMsgField getRemark()
	{
		return mRemark;
	}

	public StringMsgField getHeadimgUrl()
	{
		return mHeadimgUrl;
	}

	public StringMsgField getActionOwner()
	{
		return mActionOwner;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strContMark)
	{
		sbBuf.append("{");
		mActionId.toJson(sbBuf);
		mNickName.toJson(sbBuf);
		mRemark.toJson(sbBuf);
		mHeadimgUrl.toJson(sbBuf);
		mActionOwner.toJson(sbBuf, "");
		sbBuf.append("}").append(strContMark);
	}

	@Override
	public MsgField getSubFieldByName(String strName)
	{
		return strName == null ? null :
			strName.equals("action_id") ? mActionId :
			strName.equals("nick_name") ? mNickName :
			strName.equals("remark") ? mRemark :
			strName.equals("headimg_url") ? mHeadimgUrl :
			strName.equals("action_owner") ? mActionOwner :
			super.getSubFieldByName(strName);
	}

}
