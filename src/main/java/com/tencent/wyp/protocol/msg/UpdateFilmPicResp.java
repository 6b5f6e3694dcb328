/*
 * Writes a response with an always-empty body object after the parent's output. Lookups of any
 * non-null name are handed to the parent.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;

public class UpdateFilmPicResp extends MsgResponse {
	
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
