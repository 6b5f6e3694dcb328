/*
 * Holds a named string JSON field. toJson writes the value escaped and quoted by JSONObject.quote,
 * and fromJson stores the text form of whatever value it receives.
 */
package com.tencent.protocol.field;

import org.json.JSONObject;

/**
 * <p>字符串类消息字段类 </>
 * <p>
 */
public class StringMsgField extends MsgField {

    /**
     * 字段值
     */
    protected String mValue = "";

    //默认构造函数，无参
    public StringMsgField() {
    }

    //构造函数，带字段名，默认数值
    public StringMsgField(String name) {
        super(name);
    }

    //构造函数，带字段名,带字段值
    public StringMsgField(String name, String value) {
        super(name);
        mValue = value;
    }

    //获取数据值
    public String getValue() {
        return mValue;
    }

    //设置数据值
    public void setValue(String value) {
        // toJson writes a null value as the quoted text "null", because String.valueOf turns it
        // into that string.
        mValue = value;
    }

    /**
     * 将字段数据连同名字生成Json片段，写入字符串缓冲区
     * 示例
     * {"name":"hello","
     *
     * @param sbBuf 输出字符串缓冲
     * @param suffix    追加到Json结尾的字符，常用值","
     */
    public void toJson(StringBuilder sbBuf, String suffix) {
        //json片段示例：{"name":"hello"},字符串双引号包括
        sbBuf.append("\"").append(mName).append("\":").append(JSONObject.quote(String.valueOf(mValue))).append(suffix);
    }

    //从obj对象给字段设置内容
    public void fromJson(Object obj) {
        // Only Java null keeps the current value. A JSON null arrives as JSONObject.NULL and is
        // stored as "null", and the number 10 becomes "10".
        if (obj != null) {
            //解析Json对象存入字段
            mValue = obj.toString();
        }
    }
}
