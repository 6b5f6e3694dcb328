/*
 * Writes a response whose body object is always empty, after the parent's output. Non-null name
 * lookups are handed to the parent class.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;

public class UpdateUserSettingResp extends MsgResponse {
	
	@Override
	public void toJson(StringBuilder sbBuf, String suffix){
		super.toJson(sbBuf, ",");
      
		sbBuf.append("\"").append("body").append("\":{");
		sbBuf.append("}").append(suffix);
	}
	
	@Override
	public MsgField getSubFieldByName(String nm){
		if(nm == null){
			return null;
		}else{
			return super.getSubFieldByName(nm);
		}
	}
}
