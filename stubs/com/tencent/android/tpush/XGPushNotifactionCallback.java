// Stand-in for the XG push SDK (com.tencent.android.tpush): the app's hook for an arriving notification.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
