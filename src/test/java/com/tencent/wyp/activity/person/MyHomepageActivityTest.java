/*
 * Covers the homepage screen in two cases. The first posts seven comments for one user through the
 * server and opens 我的影评. It checks that a first page of five loads with the total count, that
 * scrolling to the last item loads the remaining two, and that clicking the title scrolls back to
 * position 0. The second opens a friend's page from the friends list, checks the heading, count
 * and single comment, then checks that back finishes the screen.
 */
package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.fragment.base.BaseTrendsFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的影评 and a friend's page (MyHomepageActivity), from 我. */
@RunWith(RobolectricTestRunner.class)
public class MyHomepageActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void ownPageLoadsTheNextPageAndTheTitleScrollsToTheTop() throws Exception {
        String u1 = Screens.session("code-u1");
        // Posts seven comments alternating between f1 for even i and f2 for odd i; i = 0..6 gives
        // four on f1 and three on f2. The count text must read 7 while the first page holds 5.
        for (int i = 0; i < 7; i++) {
            Screens.call("comment/issue_comment", u1, new JSONObject().put("film_id", i % 2 == 0 ? "f1" : "f2")
                    .put("score", 60).put("content", "Note " + i).put("comment_type", 1));
        }
        MainActivity main = Screens.start("code-u1");
        Screens.tab(main, 4);
        final Activity home = Screens.open(main.findViewById(R.id.person_my_comment));
        assertTrue(home instanceof MyHomepageActivity);
        final BaseTrendsFragment page = Screens.fragment(home, BaseTrendsFragment.class);
        // The adapter may not exist yet when polling starts, so it is null-checked before its size
        // is read.
        StartApp.waitFor(() -> page.mFriendsTrendAdapter != null && page.mFriendsTrendAdapter.getData().size() == 5
                && StartApp.texts(home).contains("共发表了7条影评心情"));

        // scrolling to the footer asks for the next page (homepage offset 5)
        final RecyclerView list = page.getView().findViewById(R.id.rv_hit_movie);
        // Scrolling to the last adapter item reaches the footer, which asks for the next page, so
        // the list grows from 5 to 5 + 2 = 7 rows.
        list.scrollToPosition(page.mFriendsTrendAdapter.getItemCount() - 1);
        StartApp.waitFor(() -> page.mFriendsTrendAdapter.getData().size() == 7);
        // Every row, from both the first and second page, must carry the poster's own nickname.
        for (Object row : page.mFriendsTrendAdapter.getData()) {
            assertEquals("Lin", ((TrendsBean) row).getNickname());
        }

        final LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        // Checks the list is no longer at the top; otherwise the title click below would prove
        // nothing.
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
        home.findViewById(R.id.rl_title).performClick();
        StartApp.waitFor(() -> lm.findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void aFriendsPageShowsTheirCommentsUnderTheirName() throws Exception {
        // Row 0 of the friends list is the invite row, so position 1 is the first friend after
        // sorting.
        RecyclerView rows = Screens.wxFriends("code-u1");
        // row 0 is the invite; Chen sorts first
        final Activity home = Screens.open(rows.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(home instanceof MyHomepageActivity);
        final BaseTrendsFragment page = Screens.fragment(home, BaseTrendsFragment.class);
        StartApp.waitFor(() -> page.mFriendsTrendAdapter != null && page.mFriendsTrendAdapter.getData().size() == 1
                && StartApp.texts(home).contains("共发表了1条影评心情"));
        assertTrue(StartApp.texts(home).contains("Chen的影评"));
        // The friend has exactly one comment, c1.
        assertEquals("c1", ((TrendsBean) page.mFriendsTrendAdapter.getData().get(0)).getCommentId());

        home.findViewById(R.id.tv_back).performClick();
        assertTrue(home.isFinishing());
    }
}
