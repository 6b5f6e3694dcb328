/*
 * Calls View.postOnAnimation, which needs API level 16, behind a TargetApi annotation.
 */
package com.tencent.wyp.view.scalephoto;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }
}
