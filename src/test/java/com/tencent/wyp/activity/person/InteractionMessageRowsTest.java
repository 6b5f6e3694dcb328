/*
 * Runs an end-to-end flow against the test server rule. A second session replies to and likes the
 * signed-in user's comment c1. The test fetches the resulting push list, delivers each entry
 * through the push manager, and waits until two messages are stored and the new-message tip is
 * visible. It then opens the list from the tip, relaunches the app, reaches the same list from the
 * 我 tab, and checks the avatar, cover and long-press delete actions on the newest row. The phases
 * depend on each other: the later list shows the messages stored during the push phase.
 */
package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.db.person.InteractionMessageDao;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 互动消息: pushed messages are read from the 首页 tip; 我 → 互动消息 lists them; the cover opens the
 * film, the avatar the sender's homepage; a long press deletes one.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionMessageRowsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void coverOpensTheFilmAvatarTheHomepageAndOneIsDeleted() throws Exception {
        // Waits until the home feed shows a known comment, so the login and first load are done
        // before any push arrives.
        final MainActivity main = Screens.start("code-u2");
        StartApp.waitFor(() -> StartApp.texts(main).contains("Good effects, thin story."));

        // Wang (u3) replies to and likes Chen's c1; the server pushes both to Chen
        String u3 = Screens.session("code-u3");
        Screens.call("comment/add_reply", u3, new JSONObject().put("film_id", "f1").put("comment_id", "c1")
                .put("comment_user", "Chen").put("comment_userid", "u2").put("content", "Agreed."));
        Screens.call("comment/surport", u3, new JSONObject().put("film_id", "f1").put("comment_id", "c1"));
        JSONArray pushes = Screens.call("comment/get_push_list", UserInfoUtils.getSessionId(main), new JSONObject()
                .put("ctime", "0").put("offset", 0).put("count", 5)).getJSONArray("list");
        // Delivers the push list in reverse index order, so the last entry in the list is
        // delivered first.
        for (int i = pushes.length() - 1; i >= 0; i--) {
            JSONObject p = pushes.getJSONObject(i);
            // The payload carries only msg_id, ctime and msg_type, copied from the server's
            // push-list entry.
            XGPushManager.deliverNotifaction(new XGNotifaction(RuntimeEnvironment.getApplication(), "影咖", "Wang",
                    new JSONObject().put("msg_id", p.getString("msg_id")).put("ctime", p.getString("ctime"))
                            .put("msg_type", p.getInt("msg_type")).toString()));
        }
        // Both parts are needed. getCount(0) reaching 2 shows both pushes were stored, and the tip
        // must be present and shown before it can be clicked. The null check guards the
        // findViewById result before isShown is called.
        StartApp.waitFor(() -> new InteractionMessageDao().getCount(0) == 2
                && main.findViewById(R.id.ll_new_msg_tips) != null && main.findViewById(R.id.ll_new_msg_tips).isShown());

        // the tip shows the new messages and marks them read
        Activity unread = Screens.open(main.findViewById(R.id.ll_new_msg_tips));
        assertTrue(unread instanceof InteractionMessageActivity);
        assertEquals(2, ((BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) unread.findViewById(R.id.rv_dynamic_message_list))
                .getAdapter()).getData().size());
        // Back must finish the screen opened from the tip.
        unread.findViewById(R.id.tv_back).performClick();
        assertTrue(unread.isFinishing());

        // later the user opens the app again: 我 → 互动消息 lists the read messages
        StartApp.launch(null);
        Activity again = StartApp.next();
        Screens.tab(again, 4);
        final Activity screen = Screens.open(again.findViewById(R.id.rl_interaction_message));
        RecyclerView list = screen.findViewById(R.id.rv_dynamic_message_list);
        final BaseRecyclerViewAdapter<?, ?> adapter = (BaseRecyclerViewAdapter<?, ?>) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        // Lays the list out first; without a layout, findViewHolderForAdapterPosition finds no
        // view holder for position 0.
        Screens.layout(list, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Keeps the bean at position 0: its type picks the cover view, and its identity is
        // compared after the delete.
        InteractionMessageBean first = (InteractionMessageBean) adapter.getData().get(0);

        // The avatar must open the homepage with the sender as the PersonBean and mScene 1.
        row.findViewById(R.id.iv_avatar_interactive_message_list).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Wang", ((PersonBean) home.getSerializableExtra("mPersonBean")).getName());
        assertEquals(1, home.getIntExtra("mScene", 0));

        // Reply rows (type 1) and like rows use different cover views, so the id is chosen from
        // the first message's type. For example, a type 2 row uses the thumb cover.
        View cover = row.findViewById(first.getMsgType() == 1 ? R.id.iv_film_cover_interactive_message_list_reply
                : R.id.iv_film_cover_interactive_message_list_thumb);
        cover.performClick();
        Intent film = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), film.getComponent().getClassName());
        assertEquals("f1", film.getStringExtra("film_id"));

        // The long press opens a menu; item 0 deletes the row. One entry must remain, and it must
        // be a different bean from the removed first one.
        row.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        assertEquals(1, adapter.getData().size());
        assertTrue(first != adapter.getData().get(0));
        // The stored delete is waited for rather than asserted at once, so it may finish later
        // than the adapter update.
        StartApp.waitFor(() -> new InteractionMessageDao().getScrollData(1, 10, null, 1).size() == 1);
    }
}
