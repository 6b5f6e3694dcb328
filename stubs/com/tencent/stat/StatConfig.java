// Stand-in for the MTA analytics SDK (com.tencent.stat): settings are accepted and ignored.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static void setAutoExceptionCaught(boolean enable) {
    }

    public static void setMaxSendRetryCount(int count) {
    }

    public static void setCustomUserId(Context context, String userId) {
    }
}
