package com.tencent.wyp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.find.WebviewActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.bean.config.ConfigInfo;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.WypServer;

/** 发现: the discover list; an article opens the web page, a comment entry its detail. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WypServer server;

    @Before
    public void setUp() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        WypDbDao.initializeInstance(new WypDBHelper(app, "o1"));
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

    @Test
    public void discoverEntriesOpenTheirPageOrComment() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        RecyclerView list = find.getView().findViewById(R.id.find_lv);
        final BaseRecyclerViewAdapter<?, ?> adapter = (BaseRecyclerViewAdapter<?, ?>) list.getAdapter();
        await(() -> adapter.getData().size() == 2);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://static.app.example/pages/winter.html?a=1", page.getStringExtra("WebUrl"));
        assertEquals("Five films for winter", page.getStringExtra("WebTitle"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TrendsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("f1", detail.getStringExtra("film_id"));
        assertEquals("c1", detail.getStringExtra("comment_id"));
    }
}
