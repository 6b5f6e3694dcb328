/*
 * Drives the app-wide error handling on a bare splash screen: the error code goes through
 * WnsHttpClient.handleErrorResponse, a dialog comes up, and its positive button starts the WeChat
 * login screen and leaves the user signed out.
 */
package com.tencent.wyp.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wyp.R;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** An expired session reported by a request takes the user in front back to the login screen. */
    @Test
    public void expiredSessionErrorLeadsToLogin() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A session id is stored first, so the closing assertFalse shows the sign-in being dropped
        // by the dialog's button rather than never having been there.
        UserInfoUtils.setSessionId(activity, "sess-1");

        WnsHttpClient.handleErrorResponse(41001, null);
        // Idling the main looper runs anything the handler posted, so the dialog is up before
        // getLatestDialog reads it; without it the dialog could still be null.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_pos).performClick();

        // The shadow of the splash activity holds the next started intent, so the login screen is
        // started from that screen's context.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserInfoUtils.isLogin(activity));
    }
}
