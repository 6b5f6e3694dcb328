package com.tencent.wyp.utils.base;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures into the device's public Pictures folder, where the gallery finds them.
 */
public class SaveImageUtil {

    /**
     * Writes the bitmap as a PNG named fileName and asks the media scanner to list it. Returns
     * false when the file can't be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        MediaScannerConnection.scanFile(UiHelper.getContext(), new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }
}
