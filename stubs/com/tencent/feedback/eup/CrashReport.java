// Stand-in for the Bugly crash-report SDK (com.tencent.feedback): calls are accepted; crashes are not reported anywhere.
package com.tencent.feedback.eup;

import android.content.Context;

public class CrashReport {

    public static void setUserId(Context context, String userId) {
    }

    public static void initCrashReport(Context context) {
    }
}
