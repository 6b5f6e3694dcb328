/*
 * Static UI helpers built on the application context: posting to the main thread, toasts,
 * resources, screen size and dp-to-px conversion.
 */
package com.tencent.wyp.utils.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.wyp.global.WypApplication;

/**
 * 界面相关的静态工具，全部基于应用的 Context（WypApplication 的实例）。
 */
public class UiHelper {

    public static Context getContext() {
        return WypApplication.getInstance();
    }

    /**
     * 在主线程执行 r。
     */
    public static void post(Runnable r) {
        // A new Handler on the main looper is made for each call. This works from any thread and
        // runs r later, never inline.
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    public static void showToast(String msg) {
        // Toast.makeText needs a thread with a Looper, so call this from the main thread or wrap
        // it in post.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    /**
     * 尺寸资源的像素值。
     */
    public static int getDimens(int resId) {
        // Rounds to whole pixels, and any nonzero size gives at least 1 px.
        return getResources().getDimensionPixelSize(resId);
    }

    public static int getScreenWidth() {
        // Reads the current display metrics, so the value follows rotation.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 15 dip is 22.5
        // and becomes 23.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
