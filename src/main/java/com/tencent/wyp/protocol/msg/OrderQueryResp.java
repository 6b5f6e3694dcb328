/*
 * Holds the order query reply: a total count and a list of OrderInfo entries. toJson writes just
 * these two fields with no head or body wrapper. Lookup maps them and defers the head keys to
 * MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.wyp.protocol.field.OrderInfo;

/**
 * 订单查询响应
 * 
 */
public class OrderQueryResp extends MsgResponse {
	// 订单总数
	protected IntMsgField mTotalCount;
	// 订单列表
	protected ArrayMsgField<OrderInfo> mList;

	public OrderQueryResp() {
		super();
		mTotalCount = new IntMsgField("total_count", 0);
		// Entries of the list are typed as OrderInfo.
		mList = new ArrayMsgField<OrderInfo>("list", OrderInfo.class);
	}

	/**
	 * @return the totalCount
	 */
	public IntMsgField getTotalCount() {
		return mTotalCount;
	}

	/**
	 * @return the list
	 */
	public ArrayMsgField<OrderInfo> getList() {
		return mList;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String strSuffix) {

		mTotalCount.toJson(sbBuf);

		mList.toJson(sbBuf, "");

		// Only the caller's suffix is added after the list.
		sbBuf.append("").append(strSuffix);
	}

	@Override
	public MsgField getSubFieldByName(String strName) {

		if (strName == null)
			return null;

		if (strName.equals("total_count")) {
			return mTotalCount;
		} else if (strName.equals("list")) {
			return mList;
		}

		// result, res_info and client_data are found through MsgResponse.
		return super.getSubFieldByName(strName);
	}

}
