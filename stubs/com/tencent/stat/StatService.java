// Stand-in for the MTA analytics SDK (com.tencent.stat): events and page views are written to logcat only; nothing is sent.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {

    private static final String TAG = "StatService";

    /**
     * The body is empty here, so the QQ number is dropped, while MTA attaches it to the statistics
     * it reports.
     */
    public static void reportQQ(Context context, String qq) {
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        Log.d(TAG, "event " + event + " " + properties);
    }

    public static void trackCustomBeginKVEvent(Context context, String event, Properties properties) {
        Log.d(TAG, "begin " + event + " " + properties);
    }

    public static void trackCustomEndKVEvent(Context context, String event, Properties properties) {
        Log.d(TAG, "end " + event + " " + properties);
    }

    public static void trackBeginPage(Context context, String page) {
        Log.d(TAG, "page begin " + page);
    }

    public static void trackEndPage(Context context, String page) {
        Log.d(TAG, "page end " + page);
    }
}
