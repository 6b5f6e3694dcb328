/*
 * Checks the app's version against the server's at start, on a server whose seeded "version" entry
 * each test changes before it starts. A higher server version brings up the update dialog and an
 * equal one brings none. Versions are compared part by part as numbers: 1.10.0 counts as newer
 * than 1.9.0.
 */
package com.tencent.wyp.activity.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The version check after start: the app is 1.0.0 (manifest versionName). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * onChangedSeed keeps the server down until startWithServerVersion starts it on the changed
     * data. With a null code the rule signs no one in, so Screens.start is given the user's code
     * instead.
     */
    @Rule
    public final ServerRule server = ServerRule.onChangedSeed(null);

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        startWithServerVersion("1.0.1");
        Dialog dialog = StartApp.waitFor(ShadowDialog::getLatestDialog);
        assertTrue(dialog.isShowing());
        assertTrue(StartApp.texts(dialog.getWindow().getDecorView()).contains("更新"));
    }

    @Test
    public void twoDigitPartIsNewerThanOneDigitPart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed versionName is raised to 1.9.0 before start. Compared as text, "1.10.0"
        // sorts below "1.9.0", so the dialog shows up only if each part is compared as a number.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        startWithServerVersion("1.10.0");
        assertTrue(StartApp.waitFor(ShadowDialog::getLatestDialog).isShowing());
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        startWithServerVersion("1.0.0");
        // An absent dialog can't be awaited, so the looper runs for two seconds of wall time and
        // only then is the absence checked.
        StartApp.settle(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private void startWithServerVersion(String version) throws Exception {
        // Only the "version" field inside the seeded "version" object is replaced. The rest of the
        // data stays as seeded.
        server.start(data -> data.getJSONObject("version").put("version", version));
        Screens.start("code-u1");
    }
}
