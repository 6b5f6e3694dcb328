/*
 * Reads the app's own version from PackageManager and orders version strings. getAppVersionName
 * and getAppVersionCode share getPackageInfo and turn a lookup failure into "" or 0, while
 * compareVersionName needs no Context.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 读取本应用的版本信息（来自 AndroidManifest 的 versionName / versionCode）。
 */
public class AppInfo {

    /**
     * Flags 0 asks for the basic package record only, which already carries versionName and
     * versionCode.
     */
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * 读取失败时返回 ""。
     */
    public static String getAppVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 读取失败时返回 0。
     */
    public static int getAppVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Compares two version names part by part ("1.9" before "1.10"). Numeric parts are compared as
     * numbers, other parts as text; a missing part counts as "0".
     */
    public static int compareVersionName(String a, String b) {
        // Both arguments must be non-null. "1.9" vs "1.10" compares 9 with 10 and is negative.
        // "1.0" vs "1" pads the second with "0" and returns 0. "1.2a" vs "1.2" falls back to text,
        // puts "2a" after "2" and is positive. Only the sign of the result is meaningful.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // A part is compared as numbers only when both sides parse as long; one
                // non-numeric side switches that part to String.compareTo.
                c = Long.valueOf(Long.parseLong(x)).compareTo(Long.valueOf(Long.parseLong(y)));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
