/*
 * Starts AppIntroduceActivity under a ServerRule with no sign-in code and checks the version line
 * shown for the installed version. It then taps the update row and waits for a dialog saying no
 * update is needed.
 */
package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** App介绍: shows the installed version and checks the server's (query_version). */
@RunWith(RobolectricTestRunner.class)
public class AppIntroduceActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void versionCheckSaysTheInstalledVersionIsCurrent() throws Exception {
        AppIntroduceActivity screen = Robolectric.buildActivity(AppIntroduceActivity.class).setup().get();
        assertEquals("当前版本：影咖1.0.0",
                ((TextView) screen.findViewById(R.id.app_introduce_version)).getText().toString());

        screen.findViewById(R.id.app_update).performClick();
        // This message needs the server's version answer to be no newer than the installed 1.0.0.
        StartApp.dialogWith("当前已是最新版本，无需更新");
    }
}
