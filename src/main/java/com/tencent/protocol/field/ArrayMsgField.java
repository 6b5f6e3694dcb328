/*
 * Holds a named JSON array whose element class is fixed at construction. toJson writes the name
 * and bracketed elements, and fromJson rebuilds the list from a JSONArray. Both pick the handling
 * from the element class. Number subclasses are used as plain values. Other classes are
 * instantiated once to test their kind: String elements are quoted and MsgField elements delegate
 * to their own toJson or fromJson. Any other class produces an empty array on output and an empty
 * list on input.
 */
package com.tencent.protocol.field;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p> 数组列表协议字段类 </p>
 * <p>
 */
public class ArrayMsgField<E> extends MsgField {

    /**
     * 值
     */
    protected ArrayList<E> mValue = new ArrayList<E>();

    /**
     * 数组值类型
     */
    protected Class mValueClass = null;

    //构造函数
    public ArrayMsgField() {
    }

    /**
     * The element kind is taken from valueClass: Number subclasses are written unquoted; other
     * classes are instantiated to test their kind, so they need an accessible no-argument constructor.
     */
    public ArrayMsgField(String name, Class valueClass) {
        super(name);
        mValueClass = valueClass;
    }

    //获取数据值
    public ArrayList<E> getValue() {
        // Returns the internal list itself, so adding to it changes what toJson writes.
        return mValue;
    }


    /**
     * 将字段数据连同名字生成Json片段，写入字符串缓冲区
     * 接口示例：
     * {"name":[1,2,3],"fruit":["apple","pear"]}      //基础类型数组
     * {"name":[{"name":"abc","age":10},{"name":"xyz","age":10}]}    //对象数组
     *
     * @param sbBuf 输出字符串缓冲
     * @param suffix    追加到Json结尾的字符，常用值","
     */
    public void toJson(StringBuilder sbBuf, String suffix) {
        //起始方括号
        sbBuf.append("\"").append(mName).append("\":[");
        // Without an element class the output is still a valid empty array, such as "n":[] plus
        // the suffix.
        if ((mValue == null) || (mValueClass == null)) {
            sbBuf.append("]").append(suffix);
            return;
        }

        //填入内容，先判断当前类型，逐个添加内容字段
        try {
            // Numbers skip instantiation because classes such as Integer have no no-argument
            // constructor, and newInstance would throw.
            Object objValue = Number.class.isAssignableFrom(mValueClass) ? null : mValueClass.newInstance();
            if (Number.class.isAssignableFrom(mValueClass)) {
                //数字类型，无需被双引号包括
                for (int i = 0; i < mValue.size(); i++) {
                    // Commas go only between elements, so values 1,2,3 in a field named "n" with
                    // suffix "," give "n":[1,2,3],.
                    if (i > 0) {
                        sbBuf.append(",");
                    }
                    sbBuf.append(mValue.get(i));
                }
            } else if (objValue instanceof String) {
                //字符串，双引号包括
                for (int i = 0; i < mValue.size(); i++) {
                    if (i > 0) {
                        sbBuf.append(",");
                    }
                    // A null element is written as the quoted text "null".
                    sbBuf.append(JSONObject.quote(String.valueOf(mValue.get(i))));
                }
            } else if (objValue instanceof MsgField) {
                //对象，直接获取对象的Json片段，无需带名字，后缀也是无用的，为null或空
                for (int i = 0; i < mValue.size(); i++) {
                    // Each element gets an empty suffix, so the only commas come from this loop.
                    if (i > 0) {
                        sbBuf.append(",");
                    }
                    ((MsgField) mValue.get(i)).toJson(sbBuf, "");
                }
            }
        } catch (Exception ie) {
            // After any exception, the elements already written stay and the closing bracket is
            // still appended.
            Log.e("ArrayMsgField:toJson", "create instance error:" + ie.getMessage());
        }

        //结束方括号
        sbBuf.append("]").append(suffix);
    }

    //从obj对象给字段设置内容，obj为从JsonObject中得到的数组的值对象
    public void fromJson(Object obj) {
        //若不为JsonArray对象则不处理
        if (!(obj instanceof JSONArray)) {
            // Input that is not an array leaves the current list untouched, because clearing
            // happens only further down.
            return;
        }
        //若claxx错误，无法转换
        if (mValueClass == null) {
            return;
        }

        //获得结果数组，逐个转化为本地数组的元素
        mValue.clear();
        // The list was just emptied, so an exception part way through leaves only the elements
        // added before it.
        try {
            Object objValue = Number.class.isAssignableFrom(mValueClass) ? null : mValueClass.newInstance();
            if (Number.class.isAssignableFrom(mValueClass) || (objValue instanceof String)) {
                for (int i = 0; i < ((JSONArray) obj).length(); i++) {
                    // Elements are stored as the objects JSONArray returns, through an unchecked
                    // cast, with no conversion to the element class.
                    mValue.add((E) ((JSONArray) obj).opt(i));
                }
            } else if (objValue instanceof MsgField) {
                for (int i = 0; i < ((JSONArray) obj).length(); i++) {
                    // A fresh instance for each element keeps list entries from sharing state.
                    objValue = mValueClass.newInstance();
                    if (!(objValue instanceof MsgField)) {
                        Log.e("ArrayMsgField:fromJson", "create a MsgField instance error");
                        return;
                    }
                    //逐个获取子Json对象传递进子元素中解析
                    ((MsgField) objValue).fromJson(((JSONArray) obj).opt(i));
                    mValue.add((E) objValue);
                }

            }
        } catch (Exception ie) {
            Log.e("ArrayMsgField:fromJson", "create instance error:" + ie.getMessage());
        }
    }
}
