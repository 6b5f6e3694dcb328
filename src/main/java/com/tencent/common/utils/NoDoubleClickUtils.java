/*
 * Throttles clicks app-wide with one static timestamp, so clicks on different views share the same
 * 800 ms window.
 */
package com.tencent.common.utils;

/**
 * 防止连续点击：距上一次点击不到 MIN_CLICK_DELAY_TIME 毫秒的点击算作重复点击。
 */
public class NoDoubleClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 800;

    /**
     * Starts at 0, so the first call always passes.
     */
    private static long lastClickTime = 0;

    /**
     * 返回 true 表示这次点击与上一次相隔太近，应当忽略。被忽略的点击不会重新计时。
     */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // Example: clicks at 0, 500 and 900 ms. The click at 500 is rejected and the one at 900 is
        // accepted, because the window is still measured from 0.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
