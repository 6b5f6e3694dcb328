/*
 * Static get, set and remove helpers over one private preferences file, each opening it by name
 * through the passed Context. The getters without a default delegate to the default-value
 * overloads, and every write goes through an editor committed with apply.
 */
package com.tencent.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的存取，全部保存在同一个 SharedPreferences 文件中。
 * 未保存过的字符串读出为 ""，整数为 0，布尔值为 false（另给默认值的重载除外）。
 */
public class SharedPreferencesUtils {

    private static final String SP_NAME = "wyp_settings";

    private static SharedPreferences getSp(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * After removal, later reads return the default again.
     */
    public static void removeData(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 清除全部设置（退出登录时调用）。
     */
    public static void clearData(Context context) {
        // Clears every key in this file in one apply, including values stored by other screens.
        getSp(context).edit().clear().apply();
    }
}
