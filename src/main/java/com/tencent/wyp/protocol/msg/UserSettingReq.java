/*
 * Builds a request with no fields of its own, so its body is always the empty object. Only the
 * three strings passed to the parent constructor set it apart from the others.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;

public class UserSettingReq extends MsgRequest {
	
	public UserSettingReq(){
		super("user_basic_info/getuser_setting", "yk.movie.commoncmd", "getuser_setting");
	}
	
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
