/*
 * Wraps a single array of FoundConfigInfo entries under the key list. toJson writes an object
 * whose only member is that array, and getSubFieldByName returns the array for list and defers
 * every other non-null name to the parent.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.MsgField;

public class FoundConfigList extends MsgField
{
	protected ArrayMsgField<FoundConfigInfo> mList = new ArrayMsgField<FoundConfigInfo>("list", FoundConfigInfo.class);

	public FoundConfigList()
	{
		this("");
	}

	public FoundConfigList(String name)
	{
		super(name);
	}

	public ArrayMsgField<FoundConfigInfo> getList()
	{
		return mList;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strContMark)
	{
		sbBuf.append("{");
		mList.toJson(sbBuf, "");
		sbBuf.append("}").append(strContMark);
	}

	@Override
	public MsgField getSubFieldByName(String strName)
	{
		return strName == null ? null :
			strName.equals("list") ? mList :
			super.getSubFieldByName(strName);
	}

}
