/*
 * Describes one friend entry: action id, nickname, action owner, head-image URL, an integer
 * comment count and a remark. toJson writes the six members as a JSON object in declaration order
 * with remark last, and getSubFieldByName maps the same keys to their fields.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class FriendRankInfo extends MsgField
{
	protected StringMsgField mActionId = new StringMsgField("action_id", "");
	/**
	 * The keys here are nickname and headimgurl without underscores, unlike nick_name and
	 * headimg_url in Friend and Comment; lookups must use these exact spellings.
	 */
	protected StringMsgField mNickname = new StringMsgField("nickname", "");
	protected StringMsgField mActionOwner = new StringMsgField("action_owner", "");
	protected StringMsgField mHeadimgurl = new StringMsgField("headimgurl", "");
	/**
	 * comment_count is the only integer member and starts at 0.
	 */
	protected IntMsgField mCommentCount = new IntMsgField("comment_count", 0);
	protected StringMsgField mRemark = new StringMsgField("remark", "");

	public FriendRankInfo()
	{
		this("");
	}

	public FriendRankInfo(String name)
	{
		super(name);
	}

	public StringMsgField getActionId()
	{
		return mActionId;
	}

	public StringMsgField getNickname()
	{
		return mNickname;
	}

	public StringMsgField getActionOwner()
	{
		return mActionOwner;
	}

	public StringMsgField getHeadimgurl()
	{
		return mHeadimgurl;
	}

	public IntMsgField getCommentCount()
	{
		return mCommentCount;
	}

	public StringMsgField getRemark()
	{
		return mRemark;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strContMark)
	{
		sbBuf.append("{");
		mActionId.toJson(sbBuf);
		mNickname.toJson(sbBuf);
		mActionOwner.toJson(sbBuf);
		mHeadimgurl.toJson(sbBuf);
		mCommentCount.toJson(sbBuf);
		mRemark.toJson(sbBuf, "");
		sbBuf.append("}").append(strContMark);
	}

	@Override
	public MsgField getSubFieldByName(String strName)
	{
		// Null returns null; any other unmatched name, such as nick_name, goes to the parent
		// lookup.
		return strName == null ? null :
			strName.equals("action_id") ? mActionId :
			strName.equals("nickname") ? mNickname :
			strName.equals("action_owner") ? mActionOwner :
			strName.equals("headimgurl") ? mHeadimgurl :
			strName.equals("comment_count") ? mCommentCount :
			strName.equals("remark") ? mRemark :
			super.getSubFieldByName(strName);
	}

}
