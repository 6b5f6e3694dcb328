package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tencent.wyp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.WypServer;

/** App介绍: shows the installed version and checks the server's (query_version). */
@RunWith(RobolectricTestRunner.class)
public class AppIntroduceActivityTest {

    private WypServer server;

    @Before
    public void setUp() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void versionCheckSaysTheInstalledVersionIsCurrent() throws Exception {
        AppIntroduceActivity screen = Robolectric.buildActivity(AppIntroduceActivity.class).setup().get();
        assertEquals("当前版本：影咖1.0.0",
                ((TextView) screen.findViewById(R.id.app_introduce_version)).getText().toString());

        screen.findViewById(R.id.app_update).performClick();
        SuggestionActivityTest.awaitDialog("当前已是最新版本，无需更新");
    }
}
