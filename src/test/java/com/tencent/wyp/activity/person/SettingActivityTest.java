/*
 * Builds the settings screen with a session id already stored. It turns the reply switch off and
 * checks the stored setting. It then logs out through the confirm dialog and checks the user is no
 * longer logged in and the login screen is started with a cleared task.
 */
package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.switchbtn.SwitchButton;
import com.tencent.wyp.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 设置: the notification switches are stored; 注销 clears the user and returns to login. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchIsStoredAndLogoutClearsTheUser() throws Exception {
        // Sets a session id before the screen is built, so logout starts from a stored user.
        UserInfoUtils.setSessionId(app, "s-1");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton reply = screen.findViewById(R.id.sb_reply_notify);
        // The reply switch starts checked, so one click turns it off.
        assertTrue(reply.isChecked());
        reply.performClick();
        assertFalse(UserInfoUtils.isOpenReplyNotity(app));

        Thread.sleep(900);
        screen.findViewById(R.id.exsit_app).performClick();
        // The confirm dialog is shown through the main looper, so the looper is idled before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        assertFalse(UserInfoUtils.isLogin(app));
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so the login screen replaces the back stack, and
        // back cannot return into the logged-out app.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
