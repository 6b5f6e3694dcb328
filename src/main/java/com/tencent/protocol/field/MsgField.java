/*
 * Base of every JSON field, holding the field name and the toJson/fromJson pair. Its own toJson
 * writes nothing, and each subclass appends "name":value followed by the suffix. Its fromJson
 * walks the keys of a JSONObject and asks getSubFieldByName for a matching child. Each value found
 * is passed to that child's fromJson. Since getSubFieldByName returns null here, keys are filled
 * only in subclasses that override it.
 */
package com.tencent.protocol.field;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * <p>消息字段基类</>
 * <p>
 */
public class MsgField {

    /**
     * 字段名
     */
    protected String mName = "";

    //构造函数，无参
    public MsgField() {
    }

    //构造函数，带字段名，默认数值
    public MsgField(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }


    /**
     * 将字段数据连同名字生成Json片段，写入字符串缓冲区
     * 示例
     * {"name":10,"
     * {"name":["alice","bobo"],"num":8,"addr":{"street":"abc","num":55},"farry":[{"name":"aoo","age":10},{"name":"bao","age":20}]
     * 每个字段末端须加直接父结构结束符号，Message加"}"，数组时，加"]"，对象时，加"}"
     *
     * @param sbBuf 输出字符串缓冲
     * @param suffix     追加到Json结尾的字符，常用值","
     */
    public void toJson(StringBuilder sbBuf, String suffix) {
        //json片段示例：{"name":10},包括括号之间的部分，都需要各个子类实现
    }

    /**
     * 将字段数据连同名字生成Json片段，写入字符串缓冲区
     * 示例
     * {"name":10,"
     * {"name":["alice","bobo"],"num":8,"addr":{"street":"abc","num":55},"farry":[{"name":"aoo","age":10}]
     * 每个字段末端须加直接父结构结束符号，Message加"}"，数组时，加"]"，对象时，加"}"
     *
     * @param sbBuf 输出字符串缓冲
     */
    public final void toJson(StringBuilder sbBuf) {
        //输出结尾逗号
        toJson(sbBuf, ",");
    }

    /**
     * 方法功能描述:从obj对象中得到自己的数据填进字段中去
     *
     * @param obj 为从JsonObject中解析得到的子对象
     * @return void
     */
    public void fromJson(Object obj) {
        //若不为Json对象直接返回
        if (!(obj instanceof JSONObject)) {
            // Input that is not an object, including null, leaves every field unchanged.
            return;
        }
        //逐个字段获取数据设置进入字段，一级的字段已经获得到obj对象中
        JSONObject jsonObj = (JSONObject) obj;
        Iterator<String> keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            MsgField msgObj = getSubFieldByName(key);
            //若不存在则不处理
            if (msgObj == null) {
                // Keys with no matching field are ignored. Fields whose key is absent keep their
                // previous values.
                continue;
            }
            //对每个字段设置内容
            msgObj.fromJson(jsonObj.opt(key));
        }
    }

    public MsgField getSubFieldByName(String name) {
        // Returning null means no key matches, so the base fromJson fills nothing.
        return null;
    }

}
