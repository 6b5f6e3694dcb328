/*
 * Tests the discover tab inside MainActivity, running against ServerRule's server. The first test
 * follows the red dot on tab 3: it shows for a newer found_index, hides and stores the index when
 * the tab is opened, and stays hidden on the next start. The second test seeds the cache through
 * FoundInfoDao, checks that the cached row is shown first, then pulls down and checks for the
 * server's two rows. pull is shared with other tests and makes a drag gesture from raw touch
 * events.
 */
package com.tencent.wyp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.db.found.FoundInfoDao;
import com.tencent.wyp.protocol.field.FoundConfigInfo;
import com.tencent.wyp.protocol.field.FoundConfigList;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 发现: the red dot for a newer discover index; pull-down replaces the cached list with the server's. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void newerDiscoverIndexShowsTheDotUntilTheTabIsOpened() throws Exception {
        // the server's config has found_index 1; nothing seen yet
        final MainActivity main = Screens.start("code-u1");
        // The dot is found on the fourth child of the tab bar, the discover tab at index 3.
        final View dot = ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(3).findViewById(R.id.tab_red_point);
        StartApp.waitFor(() -> dot.getVisibility() == View.VISIBLE);

        Screens.tab(main, 3);
        assertEquals(View.GONE, dot.getVisibility());
        // Opening the tab stores the server's index 1, so a later start can compare against it.
        assertEquals(1, SharedPreferencesUtils.getInt(main, "found_index"));

        // the next start knows index 1 and shows no dot
        StartApp.launch(null);
        MainActivity again = (MainActivity) StartApp.next();
        // Gives the new start time to load the config before the dot is checked.
        StartApp.settle(2000);
        assertEquals(View.GONE, ((ViewGroup) again.findViewById(R.id.mainTabBar)).getChildAt(3)
                .findViewById(R.id.tab_red_point).getVisibility());
    }

    @Test
    public void pullDownReplacesTheCachedListWithTheServers() throws Exception {
        // an earlier run cached last week's list
        StartApp.signIn("code-u1");
        FoundConfigList old = new FoundConfigList();
        FoundConfigInfo article = new FoundConfigInfo();
        article.getType().setValue(1);
        article.getTitle().setValue("Last week's films");
        article.getUrl().setValue("http://static.app.example/pages/week.html?a=1");
        article.getConfigId().setValue("d0");
        old.getList().getValue().add(article);
        // Stores a one-article list as if an earlier run had cached it.
        new FoundInfoDao().saveFoundConfig(old, true);
        final List<Integer> cached = new ArrayList<Integer>();
        // Each try starts another load and waits briefly, until some callback has reported a list
        // of size one.
        StartApp.waitFor(() -> {
            new FoundInfoDao().loadFoundConfig(configs -> cached.add(configs.size()));
            StartApp.settle(100);
            return cached.contains(1);
        });

        StartApp.launch(null);
        MainActivity main = (MainActivity) StartApp.next();
        Screens.tab(main, 3);
        FindFragment find = Screens.fragment(main, FindFragment.class);
        RecyclerView list = find.getView().findViewById(R.id.find_lv);
        final BaseRecyclerViewAdapter<?, ?> adapter = (BaseRecyclerViewAdapter<?, ?>) list.getAdapter();
        // Before any pull the adapter shows only the cached row.
        StartApp.waitFor(() -> adapter.getData().size() == 1);
        assertEquals("Last week's films", ((FoundConfigInfo) adapter.getData().get(0)).getTitle().getValue());

        pull(find.getView().findViewById(R.id.ptr_refresh));
        // After the pull, the server's two entries replace the cached one, and "Five films for
        // winter" comes first.
        StartApp.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("Five films for winter", ((FoundConfigInfo) adapter.getData().get(0)).getTitle().getValue());
        assertTrue(StartApp.texts(main).contains("Five films for winter"));
    }

    /** A finger drags the list down from its top and lets go. */
    static void pull(View ptr) {
        // All events share the down time t. DOWN is at y 50, 17 MOVE events follow at y 100, 150 …
        // 900, each at t + y ms, and UP is at y 900 at t + 1000. That makes an 850 px drag over
        // one second.
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        for (int y = 100; y <= 900; y += 50) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 200, 900, 0));
    }
}
