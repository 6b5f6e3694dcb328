// Stand-in for the XG push SDK (com.tencent.android.tpush): one arriving push; doNotify shows it as an Android notification.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class XGNotifaction {

    private static final String CHANNEL_ID = "xg_push";
    private static int sNextId = 1;

    private final Context mContext;
    private final String mTitle;
    private final String mContent;
    private final String mCustomContent;

    /** Made by whoever delivers a push (see XGPushManager.deliverNotifaction). */
    public XGNotifaction(Context context, String title, String content, String customContent) {
        mContext = context.getApplicationContext();
        mTitle = title;
        mContent = content;
        mCustomContent = customContent;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    /** The JSON text the sender attached to the push. */
    public String getCustomContent() {
        return mCustomContent;
    }

    public void doNotify() {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(mContext.getApplicationInfo().icon != 0
                        ? mContext.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(mTitle)
                .setContentText(mContent)
                .setAutoCancel(true);
        nm.notify(sNextId++, builder.build());
    }
}
