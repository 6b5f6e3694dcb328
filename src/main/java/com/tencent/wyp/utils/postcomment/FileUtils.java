/*
 * Builds the paths where images are saved under the Weiyp folder of external storage, writes
 * bitmaps there as JPEG, and downloads and decodes a remote image on a background thread.
 * saveBitmap and getImagePath both use getSaveDir, so a bitmap saved under a name is found again
 * at getImagePath of that name. asyncGetBitmap does its network work on its own thread and passes
 * the result to UiHelper.post for the callback.
 */
package com.tencent.wyp.utils.postcomment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.tencent.wyp.utils.base.UiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 拍照图片的保存位置与网络图片的异步读取。图片保存在外部存储的 Weiyp 目录下，文件名为 name + ".jpg"。
 */
public class FileUtils {

    public interface GetBitmapLoadHandler {
        /**
         * 在主线程回调；读取失败时 bmp 为 null。
         */
        void onLoadData(Bitmap bmp);
    }

    private static String getSaveDir() {
        // Example: with storage root R, getImagePath("a") gives R/Weiyp/a.jpg.
        return Environment.getExternalStorageDirectory().getPath() + "/Weiyp/";
    }

    public static String getImagePath(String name) {
        return getSaveDir() + name + ".jpg";
    }

    /**
     * 以 JPEG 格式保存到 getImagePath(name)；失败时只打印异常。
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(getSaveDir());
        // Creates the folder first, because FileOutputStream does not create missing parent
        // folders. The result is not checked, so a folder that already exists is fine.
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getImagePath(name));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 在新线程中下载 url 指向的图片并解码，结果交给 handler。
     */
    public void asyncGetBitmap(final String url, final GetBitmapLoadHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                InputStream in = null;
                HttpURLConnection con = null;
                try {
                    con = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading are each limited to 10 seconds, so a stalled server
                    // ends in an IOException and a null result instead of a thread that waits with
                    // no limit.
                    con.setConnectTimeout(10000);
                    con.setReadTimeout(10000);
                    in = con.getInputStream();
                    bmp = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                }
                // Copied into a final local because the inner Runnable can only capture
                // effectively final variables. It is null when the download or the decode failed.
                final Bitmap result = bmp;
                UiHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onLoadData(result);
                    }
                });
            }
        }).start();
    }
}
