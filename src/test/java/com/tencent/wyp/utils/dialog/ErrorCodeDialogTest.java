/*
 * Opens WXEntryActivity and checks two error prompts. Code 41001, passed to
 * ErrorCodeDialog.analysisErrorCode, shows a re-login prompt. Code 1013998, passed to
 * WnsHttpClient.handleErrorResponse, shows a forced-update prompt. Each prompt is confirmed
 * through its btn_pos button, and the test then checks what did or did not happen.
 */
package com.tencent.wyp.utils.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.tencent.wyp.R;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.net.WnsHttpClient;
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
        // A session id is stored first, so that isLogin afterwards shows whether confirming
        // cleared it.
        UserInfoUtils.setSessionId(login, "sess-1");

        ErrorCodeDialog.analysisErrorCode(login, 41001, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        // No activity was started and the session survived, so the confirm stayed on this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(UserInfoUtils.isLogin(login));
    }

    /** A forced-update error that comes without version details: tapping update just closes the prompt. */
    @Test
    public void forcedUpdateWithoutVersionDetailsCloses() throws Exception {
        // handleErrorResponse takes no context, so the login screen only needs to be running; the
        // prompt is then found by its title text.
        Robolectric.buildActivity(WXEntryActivity.class).setup();

        WnsHttpClient.handleErrorResponse(1013998, null);
        Dialog update = StartApp.dialogWith("强制更新");
        update.findViewById(R.id.btn_pos).performClick();

        assertFalse(update.isShowing());
    }
}
