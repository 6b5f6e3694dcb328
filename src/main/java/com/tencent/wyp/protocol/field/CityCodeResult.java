/*
 * Holds a city code, its display text and an integer channel id under the wire keys city_code,
 * city_content and channel_id. toJson emits them as a JSON object in that order, and
 * getSubFieldByName resolves the same keys back to the field objects.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class CityCodeResult extends MsgField
{
	protected StringMsgField mCityCode = new StringMsgField("city_code", "");
	protected StringMsgField mCityContent = new StringMsgField("city_content", "");
	protected IntMsgField mChannelId = new IntMsgField("channel_id", 0);

	public CityCodeResult()
	{
		this("");
	}

	public CityCodeResult(String name)
	{
		super(name);
	}

	public StringMsgField getCityCode()
	{
		return mCityCode;
	}

	public StringMsgField getCityContent()
	{
		return mCityContent;
	}

	public IntMsgField getChannelId()
	{
		return mChannelId;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strContMark)
	{
		sbBuf.append("{");
		mCityCode.toJson(sbBuf);
		mCityContent.toJson(sbBuf);
		mChannelId.toJson(sbBuf, "");
		sbBuf.append("}").append(strContMark);
	}

	@Override
	public MsgField getSubFieldByName(String strName)
	{
		// A null name returns null directly; any unmatched name, including a differently cased one
		// such as City_Code, falls through to the parent lookup.
		return strName == null ? null :
			strName.equals("city_code") ? mCityCode :
			strName.equals("city_content") ? mCityContent :
			strName.equals("channel_id") ? mChannelId :
			super.getSubFieldByName(strName);
	}

}
