/*
 * Shows a two-item share sheet for a web page and, when an item is picked, loads the share image,
 * shrinks it if it is large and hands it to WXApiUtil.share2weixin. showShareChoiceDialog is the
 * only public entry; each sheet item calls dealShareUrl with flag 0 (微信好友) or 1 (微信朋友圈). The image
 * load is asynchronous, so the share happens later from a loader callback. If the load fails or
 * yields no bitmap, the bundled long_share_icon drawable is used instead.
 */
package com.tencent.wyp.activity.find;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.wyp.R;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.WXApiUtil;
import com.tencent.wyp.utils.dialog.ActionSheetWithImageDialog;

/**
 * 描述:web view 界面的微信分享
 */

public class WebViewShare {


    //分享处理
    private static Bitmap dealShareUrl(final Context context, final int flag, final String shareDes, final String shareTitle, final String shareUrl, String shareImageUrl) {
        //load图片
        ImageLoaderUtils.loadImage(shareImageUrl, new ImageLoadingListener() {
            // Starting and cancelling need no action; a cancelled load never reaches share2weixin.
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.long_share_icon);
                WXApiUtil.share2weixin(flag, shareUrl, shareTitle, shareDes, b);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.long_share_icon);
                    WXApiUtil.share2weixin(flag, shareUrl, shareTitle, shareDes, b);
                } else {
                    Matrix matrix = new Matrix();
                    // The scale keeps the pixel data near 32 KB; e.g. a 640x640 ARGB_8888 image
                    // has 1,638,400 bytes, so sca = sqrt(32768/1638400) ≈ 0.141, while images
                    // already under 32 KB give sca ≥ 1 and are shared unchanged.
                    float sca = (float) Math.sqrt((1024 * 32f) / loadedImage.getByteCount());
                    if (sca < 1) {
                        matrix.setScale(sca, sca);
                        int x;
                        // Integer division is used; when width/2 - height is negative the square
                        // root is NaN, the comparison is false and the crop starts at x = 0.
                        if (Math.sqrt(loadedImage.getWidth() / 2 - loadedImage.getHeight()) < 50) {
                            x = loadedImage.getWidth() / 3;
                        } else {
                            x = 0;
                        }
                        // Crops a strip half the image width, starting at x (0 or width/3, so it
                        // ends by 5/6 of the width), scaled by sca; e.g. 640x640 at 0.141 gives
                        // about 45x90.
                        Bitmap b = Bitmap.createBitmap(loadedImage, x, 0, loadedImage.getWidth() == 0 ? 120 : loadedImage.getWidth() / 2, loadedImage.getHeight() == 0 ? 120 : loadedImage.getHeight(), matrix, false);
                        WXApiUtil.share2weixin(flag, shareUrl, shareTitle, shareDes, b);
                    } else {
                        WXApiUtil.share2weixin(flag, shareUrl, shareTitle, shareDes, loadedImage);
                    }

                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The load result is delivered only through the listener, so the return value is always
        // null.
        return null;
    }


    //展示分享选择的dialog
    public static void showShareChoiceDialog(final Context context, final String shareDes, final String shareTitle, final String shareUrl, final String shareImageUrl) {

        new ActionSheetWithImageDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("微信好友",
                ActionSheetWithImageDialog.SheetItemColor.C1, new ActionSheetWithImageDialog.OnSheetItemWithImageClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The dialog is built fresh on each call, and the listeners capture the
                        // arguments passed to showShareChoiceDialog.
                        dealShareUrl(context, 0, shareDes, shareTitle, shareUrl, shareImageUrl);
                    }
                }, R.drawable.content_icon_wechat_normal).addSheetItem("微信朋友圈",
                ActionSheetWithImageDialog.SheetItemColor.C1, new ActionSheetWithImageDialog.OnSheetItemWithImageClickListener() {
                    @Override
                    public void onClick(int which) {
                        dealShareUrl(context, 1, shareDes, shareTitle, shareUrl, shareImageUrl);
                    }
                }, R.drawable.content_icon_friend_normal).show();
    }


}
