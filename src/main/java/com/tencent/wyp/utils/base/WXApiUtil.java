/*
 * Shares content to WeChat through the application's shared WeChat API object, in four variants: a
 * bitmap sent as an image message (two ways), a web page with a caller-supplied thumbnail, and a
 * fixed invite page. Each variant first checks that WeChat is installed and otherwise only shows a
 * toast. Every send builds a WXMediaMessage and wraps it in a SendMessageToWX.Req whose scene is
 * the type argument, tagged with the current time in milliseconds as its transaction. Bitmaps
 * passed in are recycled after sending, so callers must not reuse them.
 */
package com.tencent.wyp.utils.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.wyp.R;
import com.tencent.wyp.global.WypApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信分享工具类
 */
public class WXApiUtil {

    /**
     * 分享图片到微信
     *
     * @param type 1:朋友圈 0:分享给好友
     */
    public static void share2weixin(int type, Bitmap bitmap) {
        // Without WeChat installed nothing is sent and the passed bitmap is not recycled.
        if (!WypApplication.getWxApi().isWXAppInstalled()) {
            Toast.makeText(WypApplication.getInstance(),
                    R.string.no_wx_tips, Toast.LENGTH_SHORT).show();
        } else {
            // 初始化一个WXImageObject对象
            WXImageObject imageObject = new WXImageObject();

            final WXMediaMessage msg = new WXMediaMessage(imageObject);
            //设置缩略图
            Bitmap thumb = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The full image is JPEG-encoded at quality 75 for the timeline (type 1) and 85 for
            // any other type.
            if (type == 1) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            }
            byte[] contentbyte = baos.toByteArray();
            imageObject.imageData = contentbyte;

            // Only the friend-chat scene gets a thumbnail; for the timeline thumb stays null and
            // the cleanup skips it.
            if (type == 0) {
                // 发送聊天界面，才需要缩略图
                thumb = bitmap;
                Matrix matrix = new Matrix();
                // The scale is the square root of the 32 KB target over the full JPEG size,
                // because shrinking both sides by s shrinks the pixel count by s squared. A 128 KB
                // image gives sqrt(0.25) = 0.5, which halves width and height; an image under 32
                // KB gives a scale above 1 and is enlarged.
                float scale = (float) Math.sqrt((32 * 1024) / ((float) baos.toByteArray().length));
                matrix.setScale(scale, scale);
                // A zero dimension falls back to 200 by 400, so createBitmap always gets a nonzero
                // region.
                int width = thumb.getWidth() == 0 ? 200 : thumb.getWidth();
                int height = thumb.getHeight() == 0 ? 400 : thumb.getHeight();

                thumb = Bitmap.createBitmap(thumb, 0, 0, width, height, matrix, true);
                baos.reset();
                thumb.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                int baosLen = baos.toByteArray().length;
                // Each pass shrinks the current thumbnail by a further 10 percent per side and
                // encodes it again at quality 30, until the size check passes.
                while (baosLen > 32 * 1024) {
                    matrix.setScale(0.9f, 0.9f);
                    thumb = Bitmap.createBitmap(thumb, 0, 0,
                            thumb.getWidth(), thumb.getHeight(), matrix, true);
                    baosLen = baos.toByteArray().length;
                    baos.reset();
                    thumb.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                }
                msg.thumbData = baos.toByteArray();
            }

            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            // The type value goes straight into scene, so callers must pass the scene codes
            // documented above, 0 or 1.
            req.scene = type;
            req.message = msg;
            WypApplication.getWxApi().sendReq(req);
            // The bitmap is recycled only after sendReq, because by then the image is held in the
            // encoded byte arrays.
            bitmap.recycle();
            if (thumb != null) {
                thumb.recycle();
            }
        }
    }

    /**
     * Works like the first image share, except the image bytes come from a copy scaled to 80
     * percent per side and encoded at quality 85 for every type, and that copy is also the
     * starting point for the chat thumbnail. The same Matrix is reused, so the later setScale
     * calls replace the 0.8 factor.
     */
    public static void share2weixin2(int type, Bitmap bitmap) {
        if (!WypApplication.getWxApi().isWXAppInstalled()) {
            Toast.makeText(WypApplication.getInstance(),
                    R.string.no_wx_tips, Toast.LENGTH_SHORT).show();
        } else {
            // 初始化一个WXImageObject对象
            WXImageObject imageObject = new WXImageObject();

            WXMediaMessage msg = new WXMediaMessage(imageObject);
            //设置缩略图
            Bitmap thumb;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Matrix matrix = new Matrix();
            matrix.setScale(0.8f, 0.8f);
            // A zero-size bitmap falls back to the screen size minus 200 pixels on each axis.
            int width = bitmap.getWidth() == 0 ? UiHelper.getScreenWidth() - 200 : bitmap.getWidth();
            int height = bitmap.getHeight() == 0 ? UiHelper.getScreenHeight() - 200 : bitmap.getHeight();
            thumb = bitmap;
            thumb = Bitmap.createBitmap(thumb, 0, 0, width, height, matrix, true);
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] contentbyte = baos.toByteArray();
            imageObject.imageData = contentbyte;

            // At this point thumb is already the 80 percent copy, so the square-root scale is
            // computed from that copy's JPEG size; for example, 512 KB gives sqrt(1/16) = 0.25 per
            // side.
            if (type == 0) {
                // 发送聊天界面，才需要缩略图
                float scale = (float) Math.sqrt((32 * 1024) / ((float) baos.toByteArray().length));
                matrix.setScale(scale, scale);
                width = thumb.getWidth() == 0 ? 200 : thumb.getWidth();
                height = thumb.getHeight() == 0 ? 400 : thumb.getHeight();

                thumb = Bitmap.createBitmap(thumb, 0, 0, width, height, matrix, true);
                baos.reset();
                thumb.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                int baosLen = baos.toByteArray().length;
                while (baosLen > 32 * 1024) {
                    matrix.setScale(0.9f, 0.9f);
                    thumb = Bitmap.createBitmap(thumb, 0, 0,
                            thumb.getWidth(), thumb.getHeight(), matrix, true);
                    baosLen = baos.toByteArray().length;
                    baos.reset();
                    thumb.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                }
                msg.thumbData = baos.toByteArray();
            }

            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = type;
            req.message = msg;
            WypApplication.getWxApi().sendReq(req);
            // The original and the scaled copy are both recycled for any type, because thumb is
            // always assigned in this method.
            bitmap.recycle();
            if (thumb != null) {
                thumb.recycle();
            }
        }


    }

    /**
     * 分享精选内容到微信
     *
     * @param type 1:朋友圈 0:分享给好友
     */
    public static void share2weixin(int type, String url, String title, String description, Bitmap thumb) {
        if (!WypApplication.getWxApi().isWXAppInstalled()) {
            Toast.makeText(WypApplication.getInstance(),
                    R.string.no_wx_tips, Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // A null thumb sends the page without a thumbnail image.
            if (thumb != null) {
                msg.setThumbImage(thumb);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = type;
            WypApplication.getWxApi().sendReq(req);
            // The caller's thumbnail is recycled once the request has been handed to the API.
            if (thumb != null) {
                thumb.recycle();
            }
        }
    }

    /**
     * 分享邀请好友网页到微信
     *
     * @param type 1:朋友圈 0:分享给好友
     */
    public static void share2weixin(int type) {
        if (!WypApplication.getWxApi().isWXAppInstalled()) {
            Toast.makeText(WypApplication.getInstance(),
                    R.string.no_wx_tips, Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            // The link target is the download address from the app's config info; the title,
            // description and icon come from app resources.
            webpage.webpageUrl = WypApplication.getConfigInfo().getDownloadAddress();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = WypApplication.getInstance().getResources().getString(R.string.invite_friend_title);
            Bitmap thumb = BitmapFactory.decodeResource(WypApplication.getInstance().getResources(),
                    R.drawable.long_share_icon);
            msg.setThumbImage(thumb);
            msg.description = WypApplication.getInstance().getResources().getString(R.string.invite_friend_info);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = type;
            WypApplication.getWxApi().sendReq(req);
            thumb.recycle();
        }
    }
}
