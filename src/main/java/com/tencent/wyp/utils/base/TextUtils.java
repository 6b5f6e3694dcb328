/*
 * Maps numeric film-state and music-type codes to Chinese display labels, and offers two small
 * string helpers for decimal digits and a trailing '|'. Its simple name matches
 * android.text.TextUtils, which StringHelper in this package therefore writes out in full.
 */
package com.tencent.wyp.utils.base;

public class TextUtils {
    public static String filmStateToString(int state) {
        // Only codes 0 to 6 have labels; any other value gives "".
        String strState = "";
        switch (state) {
            case 0:
                strState = "上映中";
                break;
            case 1:
                strState = "即将上映";
                break;
            case 2:
                strState = "已下映";
                break;
            case 3:
                strState = "作废";
                break;
            case 4:
                strState = "点映";
                break;
            case 5:
                strState = "从未上映";
                break;
            case 6:
                strState = "未上映";
                break;
            default:
                break;
        }
        return strState;
    }

    public static String musicTypeToString(int type) {
        // Only codes 1 to 3 have labels; any other value, including 0, gives "".
        String strType = "";
        switch (type) {
            case 1:
                strType = "主题曲";
                break;
            case 2:
                strType = "插曲";
                break;
            case 3:
                strType = "片尾曲";
                break;
            default:
                break;
        }
        return strType;
    }

    public static String getDecimalPart(float f) {
        // Relies on Float.toString, so 3.25f gives "25" and 2.0f gives "0", while 1.0E7f, printed
        // in scientific form, gives "0E7".
        Float m = Float.valueOf(f);
        String fString = m.toString();
        int pointIndex = fString.indexOf(".");
        return fString.substring((pointIndex + 1));
    }

    // 去除文末的|
    public static String removeTerminalVerticalLine(String mBuffer) {
        // Removes at most one trailing '|' and leaves a lone "|" unchanged; for example, "a||"
        // becomes "a|".
        if (mBuffer.endsWith("|") && mBuffer.length() > 1) {
            mBuffer = mBuffer.substring(0, mBuffer.length() - 1);
        }
        return mBuffer;
    }
}
