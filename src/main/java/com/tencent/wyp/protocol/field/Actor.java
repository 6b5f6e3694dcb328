/*
 * Carries an integer type and two strings, head-image URL and actor name, as named sub-fields.
 * toJson writes them as one JSON object in declaration order, and getSubFieldByName maps each wire
 * key back to its field, so both must use the same key strings.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class Actor extends MsgField
{
	protected IntMsgField mType = new IntMsgField("type", 0);
	protected StringMsgField mHeadimgUrl = new StringMsgField("headimg_url", "");
	protected StringMsgField mActorName = new StringMsgField("actor_name", "");

	public Actor()
	{
		this("");
	}

	public Actor(String name)
	{
		super(name);
	}

	public IntMsgField getType()
	{
		return mType;
	}

	public StringMsgField getHeadimgUrl()
	{
		return mHeadimgUrl;
	}

	public StringMsgField getActorName()
	{
		return mActorName;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strContMark)
	{
		sbBuf.append("{");
		mType.toJson(sbBuf);
		mHeadimgUrl.toJson(sbBuf);
		// As the last member, actor_name passes an empty continuation mark, so no separator
		// precedes the closing brace.
		mActorName.toJson(sbBuf, "");
		sbBuf.append("}").append(strContMark);
	}

	@Override
	public MsgField getSubFieldByName(String strName)
	{
		return strName == null ? null :
			strName.equals("type") ? mType :
			strName.equals("headimg_url") ? mHeadimgUrl :
			strName.equals("actor_name") ? mActorName :
			super.getSubFieldByName(strName);
	}

}
