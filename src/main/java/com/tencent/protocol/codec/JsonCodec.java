/*
 * Converts between JSON text and MsgField objects. decode creates the requested class reflectively
 * and lets its fromJson fill it from a parsed JSONObject. encode wraps a field's toJson output in
 * braces.
 */
package com.tencent.protocol.codec;

import android.util.Log;

import com.tencent.protocol.field.MsgField;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P>编解码处理</>
 *
 */
public final class JsonCodec {

	/**
	 * 方法功能描述:将json字符串解码为MsgField对象返回
	 * @param jsonData
	 * @param msgClass
	 * @return MsgField
	 */
	public static final MsgField decode(String jsonData, Class msgClass) {
		MsgField returnObj = null;
		// Null text or class returns null without logging anything.
		if ((jsonData == null) || (msgClass == null)) {
			return returnObj;
		}
		
		//创建对象，判断是否MsgField对象
		try {
			Object obj = msgClass.newInstance();
			// A class that does not extend MsgField yields null.
			if (!(obj instanceof MsgField)) {
				return returnObj;
			}
			returnObj = (MsgField) obj;

			//解析json数据到对象字段
			JSONObject jsonObject = new JSONObject(jsonData);
			returnObj.fromJson(jsonObject);

		} catch (IllegalAccessException ie) {
			// Every failure in creating or parsing gives null, so callers cannot tell the causes
			// apart except through the log.
			returnObj = null;
			Log.e("JsonCodec", "Json decode error, create instance fail:" + ie.getMessage());
		} catch (InstantiationException ie) {
			returnObj = null;
			Log.e("JsonCodec", "Json decode error, create instance fail:" + ie.getMessage());
		} catch (JSONException je) {
			returnObj = null;
			Log.e("JsonCodec", "Json decode error, parse json fail:" + je.getMessage());
		}
		return returnObj;
	}

	/**
	 * 方法功能描述:将对象字段解析为Json字符串返回
	 *
	 * @param msgField
	 * @return String
	 */
	public static final String encode(MsgField msgField) {
		//若对象为空，返回空
		if (msgField == null) {
			// A null field encodes as an empty string, not "{}".
			return "";
		}
		//解析对象字段为Json字符串
		StringBuilder sbBuf = new StringBuilder();
		sbBuf.append("{");
		// The empty suffix leaves no trailing comma before the brace, so an IntMsgField named "a"
		// holding 5 encodes as {"a":5}.
		msgField.toJson(sbBuf, "");
		sbBuf.append("}");
		return sbBuf.toString();
	}

}
