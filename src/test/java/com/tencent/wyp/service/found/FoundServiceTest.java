/*
 * Checks that the discover list arrives from the test server, and that a cached load still returns
 * it once the server is gone. It also checks that a load without cache, with the server down,
 * hands its handler null. setUp registers a fresh WypDbDao database and loads the app config
 * before each test. The load helper wraps the callback-style FoundService.loadFoundConfig in
 * StartApp.answer, so each test reads the result as a plain return value.
 */
package com.tencent.wyp.service.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.protocol.field.FoundConfigInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** 发现: the discover list is read from the configured address and kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class FoundServiceTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new database named o1, so the offline read in the first test can
        // only see what that test's own first load left behind.
        WypDbDao.initializeInstance(new WypDBHelper(RuntimeEnvironment.getApplication(), "o1"));
        StartApp.loadConfig();
    }

    /** Runs one load and returns what the handler was given (null included). */
    private static ArrayList<FoundConfigInfo> load(boolean cache) throws Exception {
        return StartApp.answer(found -> FoundService.loadFoundConfig(cache, found::accept));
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
        // The server is stopped by now, so these two items can only come from what the first load
        // kept; the title check confirms it is the same list.
        ArrayList<FoundConfigInfo> cached = load(true);
        assertEquals(2, cached.size());
        assertEquals("Five films for winter", cached.get(0).getTitle().getValue());
    }

    @Test
    public void failedRefreshIsReportedSoThePullCanEnd() throws Exception {
        server.stop();
        // With cache=false and no server there is nothing to fall back on, and the handler
        // receives null instead of being skipped.
        assertNull(load(false));
    }
}
