/*
 * Response whose only own field is a list array of CityCodeResult elements. toJson writes that
 * array directly, followed by the suffix, without the superclass output or a "body" wrapper.
 * "list" is the only name resolved before the lookup defers to the superclass.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.CityCodeResult;

public class GetCityCodeResp extends MsgResponse
{
	protected  ArrayMsgField<CityCodeResult> mList;
	public ArrayMsgField<CityCodeResult> getList() { return mList; }
	
	public GetCityCodeResp()
	{
		super();
		mList = new ArrayMsgField<CityCodeResult>("list", CityCodeResult.class);
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		mList.toJson(sbBuf, "");
		sbBuf.append("").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("list") ) return mList;
		return super.getSubFieldByName(szName);
	}
}
