/*
 * Describes one configuration item: an integer type, a title, a URL, an image with integer width
 * and height, and comment, film and config ids. toJson writes the nine members as one JSON object
 * in declaration order, ending with config_id, and getSubFieldByName maps the same nine keys to
 * their field objects. FoundConfigList holds these as its array elements.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class FoundConfigInfo extends MsgField
{
	protected IntMsgField mType = new IntMsgField("type", 0);
	protected StringMsgField mTitle = new StringMsgField("title", "");
	protected StringMsgField mUrl = new StringMsgField("url", "");
	protected StringMsgField mImg = new StringMsgField("img", "");
	/**
	 * Width and height are integer fields that start at 0, unlike the string members, which start
	 * as the empty string.
	 */
	protected IntMsgField mImgWidth = new IntMsgField("img_width", 0);
	protected IntMsgField mImgHeight = new IntMsgField("img_height", 0);
	protected StringMsgField mCommentId = new StringMsgField("comment_id", "");
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	protected StringMsgField mConfigId = new StringMsgField("config_id", "");

	public FoundConfigInfo()
	{
		this("");
	}

	public FoundConfigInfo(String name)
	{
		super(name);
	}

	public IntMsgField getType()
	{
		return mType;
	}

	public StringMsgField getTitle()
	{
		return mTitle;
	}

	public StringMsgField getUrl()
	{
		return mUrl;
	}

	public StringMsgField getImg()
	{
		return mImg;
	}

	public IntMsgField getImgWidth()
	{
		return mImgWidth;
	}

	public IntMsgField getImgHeight()
	{
		return mImgHeight;
	}

	public StringMsgField getCommentId()
	{
		return mCommentId;
	}

	public StringMsgField getFilmId()
	{
		return mFilmId;
	}

	public StringMsgField getConfigId()
	{
		return mConfigId;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strContMark)
	{
		sbBuf.append("{");
		mType.toJson(sbBuf);
		mTitle.toJson(sbBuf);
		mUrl.toJson(sbBuf);
		mImg.toJson(sbBuf);
		mImgWidth.toJson(sbBuf);
		mImgHeight.toJson(sbBuf);
		mCommentId.toJson(sbBuf);
		mFilmId.toJson(sbBuf);
		// config_id closes the object, so it alone passes an empty continuation mark.
		mConfigId.toJson(sbBuf, "");
		sbBuf.append("}").append(strContMark);
	}

	@Override
	public MsgField getSubFieldByName(String strName)
	{
		// Null returns null; a name that matches none of the nine keys goes to the parent lookup.
		return strName == null ? null :
			strName.equals("type") ? mType :
			strName.equals("title") ? mTitle :
			strName.equals("url") ? mUrl :
			strName.equals("img") ? mImg :
			strName.equals("img_width") ? mImgWidth :
			strName.equals("img_height") ? mImgHeight :
			strName.equals("comment_id") ? mCommentId :
			strName.equals("film_id") ? mFilmId :
			strName.equals("config_id") ? mConfigId :
			super.getSubFieldByName(strName);
	}

}
