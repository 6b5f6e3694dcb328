// Stand-in for the XG push SDK (com.tencent.android.tpush): configuration is accepted and ignored.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }
}
