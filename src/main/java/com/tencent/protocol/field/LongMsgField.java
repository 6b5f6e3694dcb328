package com.tencent.protocol.field;

import com.tencent.protocol.JsonCast;

/**
 * <p> 长整数类消息字段类 </p>
 * <p>
 */
public class LongMsgField extends MsgField {

    /**
     * 字段值
     */
    protected long mValue = 0;

    //默认构造函数，无参
    public LongMsgField() {
    }

    //构造函数，带字段名，默认数值
    public LongMsgField(String name) {
        super(name);
    }

    //构造函数，带字段名,带字段值
    public LongMsgField(String name, long value) {
        super(name);
        // Without a value the field starts at 0.
        mValue = value;
    }

    //获取数据值
    public long getValue() {
        return mValue;
    }

    //设置数据值
    public void setValue(long value) {
        mValue = value;
    }

    /**
     * 将字段数据连同名字生成Json片段，写入字符串缓冲区
     * 示例
     * {"name":10,"
     *
     * @param sbBuf 输出字符串缓冲
     * @param suffix     追加到Json结尾的字符，常用值","
     */
    public void toJson(StringBuilder sbBuf, String suffix) {
        //json片段示例：{"name":10},
        sbBuf.append("\"").append(mName).append("\":").append(mValue).append(suffix);
    }

    //从obj对象给字段设置内容
    public void fromJson(Object obj) {
        // A Java null leaves the current value unchanged.
        if (obj != null) {
            //解析Json对象存入字段
            Long value = JsonCast.toLong(obj);
            // Unboxing a null Long would throw, so a failed conversion falls back to 0.
            mValue = (value == null) ? 0 : value;
        }
    }
}
