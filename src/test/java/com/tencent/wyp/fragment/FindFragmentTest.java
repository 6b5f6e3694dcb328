/*
 * Tests the discover fragment hosted in a bare FragmentActivity, with a test server provided by
 * ServerRule and the database set to user "o1". The first test waits for the two served entries
 * and taps each one. It checks which activity is started and with which extras. The second test
 * stops the server and removes the fragment at once, lets both failing loads finish, and checks
 * that the stored "id" preference is left alone.
 */
package com.tencent.wyp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.find.WebviewActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 发现: the discover list; an article opens the web page, a comment entry its detail. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        WypDbDao.initializeInstance(new WypDBHelper(app, "o1"));
        // The configuration is loaded after the database is set, before any fragment asks for it.
        StartApp.loadConfig();
    }

    @Test
    public void discoverEntriesOpenTheirPageOrComment() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        RecyclerView list = find.getView().findViewById(R.id.find_lv);
        final BaseRecyclerViewAdapter<?, ?> adapter = (BaseRecyclerViewAdapter<?, ?>) list.getAdapter();
        // The list is filled later, from the server's answer, so taps wait until both entries are
        // in the adapter.
        StartApp.waitFor(() -> adapter.getData().size() == 2);

        // Row 0 is an article, so the tap opens WebviewActivity with its address and title as
        // extras.
        StartApp.row(list, 0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://static.app.example/pages/winter.html?a=1", page.getStringExtra("WebUrl"));
        assertEquals("Five films for winter", page.getStringExtra("WebTitle"));

        // Row 1 is a comment entry, so the tap opens TrendsDetailsActivity with its film and
        // comment ids.
        StartApp.row(list, 1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TrendsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("f1", detail.getStringExtra("film_id"));
        assertEquals("c1", detail.getStringExtra("comment_id"));
    }

    @Test
    public void leavingBeforeAFailedLoadComesBackKeepsTheLinkForLater() throws Exception {
        // A stored id exists before the loads start, so the test can see whether a failing load
        // changes it.
        SharedPreferencesUtils.setString(app, "id", "d1");
        server.stop();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        // The fragment is removed right after it is added, so any load result arrives with no
        // fragment attached.
        host.getSupportFragmentManager().beginTransaction().remove(find).commitNow();
        // both loads fail after the fragment has gone
        StartApp.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("HttpConnector")));
        // Runs the callbacks the failed loads posted to the main thread before the preference is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("d1", SharedPreferencesUtils.getString(app, "id"));
    }
}
