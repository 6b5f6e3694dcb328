/*
 * Response holding one array field of Friend entries under the key "list". toJson writes the
 * inherited output first and then a "body" object containing that array. getSubFieldByName
 * resolves "list" here and passes every other name to the superclass.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.Friend;

public class FriendListResp extends MsgResponse
{
	protected  ArrayMsgField<Friend> mList;
	public ArrayMsgField<Friend> getList() { return mList; }
	
	public FriendListResp()
	{
		super();
		mList = new ArrayMsgField<Friend>("list", Friend.class);
	}


	public void toJson(StringBuilder sbBuf, String szSuffix)
	{
		super.toJson(sbBuf, ",");
		
		sbBuf.append("\"").append("body").append("\":{");
		mList.toJson(sbBuf, "");
		sbBuf.append("}").append(szSuffix);
	}

	public MsgField	getSubFieldByName(String szName)
	{
		if ( szName == null ) return null;
		
		if ( szName.equals("list") ) return mList;
		return super.getSubFieldByName(szName);
	}
}
