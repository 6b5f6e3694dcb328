/*
 * Checks the friends list ordering and row clicks, using server data set per test through
 * ServerRule.onChangedSeed. start takes a callback that edits the seed data before it is served.
 * The first test leaves the seed unchanged, checks three friends in order, and checks that a row
 * opens that friend's homepage. The second renames users and adds a fifth to check how Latin and
 * Chinese names interleave.
 */
package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 微信好友: friends from friends_list sorted by pinyin; a friend opens their homepage. */
@RunWith(RobolectricTestRunner.class)
public class WXFriendsActivityTest {

    @Rule
    public final ServerRule server = ServerRule.onChangedSeed("code-u1");

    @Test
    public void friendsAreSortedAndOneOpensTheirHomepage() throws Exception {
        // An empty callback keeps the default seed.
        server.start(data -> { });
        WXFriendsActivity screen = Robolectric.buildActivity(WXFriendsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_wx_friends);
        final BaseRecyclerViewAdapter<?, ?> adapter = (BaseRecyclerViewAdapter<?, ?>) list.getAdapter();
        // The adapter data holds only the three friends; the list shows one extra row above them.
        StartApp.waitFor(() -> adapter.getData().size() == 3);
        assertEquals("Chen", ((PersonBean) adapter.getData().get(0)).getName());
        assertEquals("Lin", ((PersonBean) adapter.getData().get(1)).getName());
        assertEquals("Wang", ((PersonBean) adapter.getData().get(2)).getName());

        // List row 3 maps to data index 2 because row 0 is the invite row, so the click opens the
        // third friend.
        StartApp.row(list, 3).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Wang", ((PersonBean) home.getSerializableExtra("mPersonBean")).getName());
    }

    @Test
    public void latinNamesSortAmongChineseOnesByLowerCasePinyin() throws Exception {
        server.start(data -> {
            JSONArray users = data.getJSONArray("users");
            // User 0 is the signed-in user. Widening its friends to u2..u5 makes five friends
            // appear.
            users.getJSONObject(0).put("nick_name", "秋雨").put("friends", new JSONArray("[u2, u3, u4, u5]"));
            users.getJSONObject(1).put("nick_name", "白露");
            users.getJSONObject(2).put("nick_name", "Eddie");
            users.getJSONObject(3).put("nick_name", "Kim");
            // Adds u5 with a Chinese name and an empty friends list.
            users.put(new JSONObject("{user_id: u5, action_id: a5, code: code-u5, nick_name: 张帆, friends: []}"));
        });
        Activity main = Screens.start("code-u1");
        Screens.tab(main, 4);
        final Activity screen = Screens.open(main.findViewById(R.id.person_wx_friends));
        final BaseRecyclerViewAdapter<?, ?> adapter =
                (BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_wx_friends)).getAdapter();
        StartApp.waitFor(() -> adapter.getData().size() == 5);
        List<String> names = new ArrayList<>();
        for (Object p : adapter.getData()) {
            names.add(((PersonBean) p).getName());
        }
        // The expected order follows lower-case pinyin: bailu, eddie, kim, qiuyu, zhangfan, since
        // b < e < k < q < z.
        assertEquals(Arrays.asList("白露", "Eddie", "Kim", "秋雨", "张帆"), names);
    }
}
