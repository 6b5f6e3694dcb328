/*
 * Seeds the server with three extra comments timed relative to now, signs in through the main
 * screen and opens the friends rank from tab 4, then reads both rank lists from the
 * FriendsRankFragment instances. The comments are 2, 20 and 25 days old, so the week list and the
 * month list rank the friends in different orders. The helpers build one comment JSON row and turn
 * an adapter's rows into a nickname list for the order checks.
 */
package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.fragment.mine.FriendsRankFragment;
import com.tencent.wyp.protocol.field.FriendRankInfo;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 好友排行榜 from 我: the week and month lists count comments over their own spans; a row opens the homepage. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRankActivityTest {

    @Rule
    public final ServerRule server = ServerRule.onChangedSeed(null);

    @Test
    public void weekAndMonthRankByTheirSpanAndARowOpensTheHomepage() throws Exception {
        // Chen commented 20 and 25 days ago, Wang 2 days ago
        long now = System.currentTimeMillis() / 1000;
        server.start(data -> data.getJSONArray("comments")
                .put(comment("c8", "u2", now - 20 * 86400L))
                .put(comment("c9", "u2", now - 25 * 86400L))
                .put(comment("c10", "u3", now - 2 * 86400L)));

        MainActivity main = Screens.start("code-u1");
        Screens.tab(main, 4);
        final Activity screen = Screens.open(main.findViewById(R.id.rl_friends_rank));
        assertTrue(screen instanceof FriendsRankActivity);
        // Switching to the month tab before reading lets both lists load; settle gives the switch
        // time to finish.
        Screens.tap(Screens.withText(screen.findViewById(R.id.tabs_friends_rank), "月榜单"));
        StartApp.settle(300);

        final List<BaseRecyclerViewAdapter<?, ?>> lists = new ArrayList<BaseRecyclerViewAdapter<?, ?>>();
        final List<RecyclerView> views = new ArrayList<RecyclerView>();
        // Fragments are collected in fragment-manager order, and the checks below rely on index 0
        // being the week list and index 1 the month list.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendsRankFragment) {
                RecyclerView rv = f.getView().findViewById(R.id.rv_friends_rank);
                views.add(rv);
                lists.add((BaseRecyclerViewAdapter<?, ?>) rv.getAdapter());
            }
        }
        assertEquals(2, lists.size());
        // Each list has four rows: the pinned own row and three ranked rows, one of which is the
        // signed-in user again.
        StartApp.waitFor(() -> lists.get(0).getData().size() == 4 && lists.get(1).getData().size() == 4);
        // own row pinned first, then the friends by comments in the span
        assertEquals(names("Lin", "Wang", "Lin", "Chen"), names(lists.get(0)));
        assertEquals(names("Lin", "Chen", "Wang", "Lin"), names(lists.get(1)));
        // The month's first ranked row counts 2 comments, the two older ones by u2 (c8 and c9)
        // that the week leaves out.
        assertEquals(2, ((FriendRankInfo) lists.get(1).getData().get(1)).getCommentCount().getValue());

        RecyclerView month = views.get(1);
        Screens.layout(month, 1920);
        // Position 1 is the first ranked row under the pinned own row.
        Activity home = Screens.open(month.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(home instanceof MyHomepageActivity);
        assertEquals("Chen", ((PersonBean) home.getIntent().getSerializableExtra("mPersonBean")).getName());
        assertTrue(StartApp.texts(home).contains("Chen的影评"));
    }

    /**
     * Builds one comment on f1 with score 70; time is written as a string of epoch seconds, the
     * same form the loop in the detail test uses.
     */
    private static JSONObject comment(String id, String user, long time) throws Exception {
        return new JSONObject().put("comment_id", id).put("user_id", user).put("film_id", "f1").put("score", 70)
                .put("comment", "Seen " + id).put("time", String.valueOf(time)).put("comment_type", 1);
    }

    private static List<String> names(String... names) {
        return java.util.Arrays.asList(names);
    }

    /**
     * Collects each row's nickname in adapter order; every row must be a FriendRankInfo or the
     * cast throws.
     */
    private static List<String> names(BaseRecyclerViewAdapter<?, ?> adapter) {
        List<String> out = new ArrayList<String>();
        for (Object row : adapter.getData()) {
            out.add(((FriendRankInfo) row).getNickname().getValue());
        }
        return out;
    }
}
