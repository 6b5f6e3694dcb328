/*
 * Downloads an app update through the system DownloadManager into the app's external Downloads
 * folder as update.apk. A one-shot receiver on the application context waits for that download's
 * completion broadcast, unregisters itself and opens the system installer on the file.
 */
package com.tencent.wyp.utils.loadapk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.tencent.wyp.R;

/**
 * Downloads a new version of the app and offers to install it.
 */
public class LoadDownApk {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * Hands the download of url to the system's DownloadManager (progress shows as a
     * notification); once it is complete, opens the system installer on the downloaded file.
     */
    public static void downLoadFile(String url, Context context) {
        // The application context lets the receiver outlive the calling activity.
        final Context app = context.getApplicationContext();
        final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(app.getString(R.string.app_name));
        request.setMimeType(APK_MIME);
        // The notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // This goes into the app's own external files area. Each call writes to the same name,
        // update.apk.
        request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        // The id is used to pick this download out of the completion broadcasts.
        final long downloadId = manager.enqueue(request);

        BroadcastReceiver done = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The broadcast fires for every finished download, so others are ignored and the
                // receiver stays registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistering right away makes the receiver fire once, whether or not the
                // download succeeded.
                app.unregisterReceiver(this);
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk == null) {
                    // the download failed; the notification says so
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, APK_MIME);
                // NEW_TASK is needed to start an activity from a non-activity context; the read
                // grant lets the installer open the content uri.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                app.startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The three-argument registerReceiver with RECEIVER_EXPORTED exists from API 33. The
        // receiver is exported so it can get the broadcast that DownloadManager sends.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(done, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(done, filter);
        }
    }
}
