// Stand-in for the XG push SDK (com.tencent.android.tpush): registration always succeeds (answered on the
// main thread with a token made from the account); a push is delivered by calling deliverNotifaction, which
// hands it to the callback set by setNotifactionCallback (without one, it is shown at once).
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    private static XGPushNotifactionCallback sNotifactionCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        sNotifactionCallback = callback;
    }

    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("token-" + account, 0);
            }
        });
    }

    /** The stand-in's push entry point: what the push service does when a message arrives. */
    public static void deliverNotifaction(XGNotifaction notifaction) {
        if (sNotifactionCallback != null) {
            sNotifactionCallback.handleNotify(notifaction);
        } else {
            notifaction.doNotify();
        }
    }
}
