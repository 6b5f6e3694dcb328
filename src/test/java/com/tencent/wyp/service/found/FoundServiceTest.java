package com.tencent.wyp.service.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wyp.bean.config.ConfigInfo;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.protocol.field.FoundConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.WypServer;

/** 发现: the discover list is read from the configured address and kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class FoundServiceTest {

    private WypServer server;

    @Before
    public void setUp() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        WypDbDao.initializeInstance(new WypDBHelper(RuntimeEnvironment.getApplication(), "o1"));
        final boolean[] loaded = {false};
        ConfigInfo.loadConfigInfo(WypApplication.getConfigInfo(), new ConfigInfo.ConfigLoadHandler() {
            public void onSuccess(ConfigInfo config) {
                loaded[0] = true;
            }

            public void onFail(int errCode, String errInfo) {
            }
        });
        await(() -> loaded[0]);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** Runs one load and returns what the handler was given (null included). */
    private static ArrayList<FoundConfigInfo> load(boolean cache) throws Exception {
        final ArrayList<ArrayList<FoundConfigInfo>> box = new ArrayList<>();
        FoundService.loadFoundConfig(cache, box::add);
        await(() -> !box.isEmpty());
        return box.get(0);
    }

    @Test
    public void discoverListComesFromTheServerAndIsKeptForOfflineUse() throws Exception {
        ArrayList<FoundConfigInfo> list = load(true);
        assertEquals(2, list.size());
        assertEquals("Five films for winter", list.get(0).getTitle().getValue());
        assertEquals(1, list.get(0).getType().getValue());
        assertEquals(2, list.get(1).getType().getValue());

        server.stop();
        Thread.sleep(300);
        ArrayList<FoundConfigInfo> cached = load(true);
        assertEquals(2, cached.size());
        assertEquals("Five films for winter", cached.get(0).getTitle().getValue());
    }

    @Test
    public void failedRefreshIsReportedSoThePullCanEnd() throws Exception {
        server.stop();
        assertNull(load(false));
    }
}
