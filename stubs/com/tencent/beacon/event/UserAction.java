// Stand-in for the Beacon analytics SDK (com.tencent.beacon): events are written to logcat only; nothing is sent.
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class UserAction {

    private static final String TAG = "UserAction";
    private static String sUserId = UUID.randomUUID().toString();
    private static boolean sLogAble = false;

    public static void initUserAction(Context context) {
    }

    public static void setLogAble(boolean logAble, boolean detail) {
        sLogAble = logAble;
    }

    /** A random id made once per process. */
    public static String getUserID() {
        return sUserId;
    }

    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
                                       Map<String, String> params, boolean isRealTime) {
        if (sLogAble) {
            Log.d(TAG, eventName + " success=" + isSucceed + " elapse=" + elapse + " " + params);
        }
        return true;
    }
}
