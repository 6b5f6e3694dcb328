package com.tencent.wyp.utils.dialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.wyp.R;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodeDialogTest {

    /** Confirming the re-login prompt on the login screen itself neither clears the data nor opens login again. */
    @Test
    public void reLoginPromptOnTheLoginScreenStaysThere() {
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        UserInfoUtils.setSessionId(login, "sess-1");

        ErrorCodeDialog.analysisErrorCode(login, 41001, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(UserInfoUtils.isLogin(login));
    }
}
