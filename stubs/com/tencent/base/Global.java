// Stand-in for the WNS SDK's com.tencent.base.Global: keeps the application context.
package com.tencent.base;

import android.content.Context;

public final class Global {

    private static Context sContext;

    public static void init(Context context, Object config) {
        sContext = context.getApplicationContext();
    }
}
