/*
 * Reads a local image file in full and encodes it as Base64 text to send in a request. An I/O
 * failure gives null instead of an exception.
 */
package com.tencent.wyp.utils.postcomment;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地图片转 Base64（上传图片时作为请求字段发送）。
 */
public class Base64Utils {

    /**
     * 读取 imgPath 文件的全部字节，返回不换行的 Base64 字符串；读取失败返回 null。
     */
    public static String imgPath2Base64(String imgPath) {
        InputStream in = null;
        try {
            in = new FileInputStream(imgPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8192-byte chunks until read returns -1, so the whole file is read before
            // encoding.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream on both the success path and the failure path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
