/*
 * Checks that values stored through UserInfoUtils and SharedPreferencesUtils read back, and that
 * removing one key or clearing all data brings back the defaults. A second test reads every getter
 * with nothing stored. Robolectric gives each test a fresh application, so the second test starts
 * with empty preferences.
 */
package com.tencent.wyp.utils.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedSettingsReadBackAndLogoutClearsThem() {
        UserInfoUtils.setSessionId(context, "s-42");
        UserInfoUtils.setOpenId(context, "open-1");
        UserInfoUtils.setUserType(context, 1);
        UserInfoUtils.setOpenReplyNotity(context, false);
        SharedPreferencesUtils.setString(context, "film_id", "f9");

        // Login status follows from stored data alone: setting a session id makes it true, and
        // clearData makes it false again.
        assertTrue(UserInfoUtils.isLogin(context));
        assertEquals("open-1", UserInfoUtils.getOpenId(context));
        assertEquals(1, UserInfoUtils.getUserType(context));
        assertFalse(UserInfoUtils.isOpenReplyNotity(context));
        assertEquals("f9", SharedPreferencesUtils.getString(context, "film_id"));

        SharedPreferencesUtils.removeData(context, "film_id");
        // A removed string key reads as an empty string, not null.
        assertEquals("", SharedPreferencesUtils.getString(context, "film_id"));
        SharedPreferencesUtils.clearData(context);
        assertFalse(UserInfoUtils.isLogin(context));
    }

    @Test
    public void absentSettingsReadAsDefaults() {
        assertEquals("", UserInfoUtils.getSessionId(context));
        assertEquals("", UserInfoUtils.getOpenId(context));
        assertFalse(UserInfoUtils.isLogin(context));
        assertEquals(0, UserInfoUtils.getUserType(context));
        // With nothing stored, defaults differ per setting: this notification switch reads true,
        // while the user type reads 0.
        assertTrue(UserInfoUtils.isOpenThumbNotity(context));
        assertEquals("110000", UserInfoUtils.getCityCode(context));
        // The two city-code getters disagree when nothing is stored: getCityCode returns a fixed
        // default, while getCityCodeByDb returns an empty string.
        assertEquals("", UserInfoUtils.getCityCodeByDb(context));
    }
}
