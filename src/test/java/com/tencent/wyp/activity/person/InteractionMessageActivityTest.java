/*
 * Checks the interaction-message screen using only the local database. Two messages are inserted
 * through the DAO, then the activity is built with start_type 1. The test asserts the list order,
 * the screen a row click starts, and that confirming the clear dialog empties both the adapter and
 * the stored rows. The DAO and the screen share the database set up before each test, so the
 * inserts must run before the activity is built for them to be listed.
 */
package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.db.person.InteractionMessageDao;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 互动消息 from 我: stored messages newest first; a row opens its comment; 清空 removes all. */
@RunWith(RobolectricTestRunner.class)
public class InteractionMessageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test so the DAO singleton is bound to a database helper before the
        // test's DAO or activity touches storage.
        WypDbDao.initializeInstance(new WypDBHelper(app, "o1"));
    }

    /**
     * Builds a message from one fixed sender on film f1, with read state 1. Only type 1 gets text
     * content; any other type gets an empty string.
     */
    private static InteractionMessageBean message(String msgId, int type, String ctime, String commentId) {
        InteractionMessageBean m = new InteractionMessageBean();
        m.setMsgId(msgId);
        m.setMsgType(type);
        m.setCtime(ctime);
        m.setUserId("u2");
        m.setNickName("Chen");
        m.setHeadimgUrl("http://static.app.example/img/head-u2");
        m.setFilmCover("http://static.app.example/img/cover-f1");
        m.setContent(type == 1 ? "Agreed!" : "");
        m.setFilmId("f1");
        m.setCommentId(commentId);
        m.setReadState(1);
        return m;
    }

    @Test
    public void messagesShowNewestFirstOpenTheirCommentAndCanBeCleared() throws Exception {
        InteractionMessageDao dao = new InteractionMessageDao();
        dao.insertInteractionMessageSingle(message("m1", 2, "1500000100", "c1"));
        // m2's ctime (…200) is larger than m1's (…100), so newest-first order puts m2 at position
        // 0, which the assertions below check.
        dao.insertInteractionMessageSingle(message("m2", 1, "1500000200", "c2"));

        // The screen is built directly with the extra start_type 1 rather than reached through the
        // main screen.
        Intent intent = new Intent(app, InteractionMessageActivity.class).putExtra("start_type", 1);
        InteractionMessageActivity screen = Robolectric.buildActivity(InteractionMessageActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_dynamic_message_list);
        BaseRecyclerViewAdapter<?, ?> adapter = (BaseRecyclerViewAdapter<?, ?>) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertEquals("m2", ((InteractionMessageBean) adapter.getData().get(0)).getMsgId());

        // Row 0 holds m2, so the started detail screen must carry m2's comment id c2, not c1.
        StartApp.row(list, 0).performClick();
        Intent comment = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrendsDetailsActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("c2", comment.getStringExtra("comment_id"));

        screen.findViewById(R.id.tv_clean).performClick();
        // The confirm dialog is shown through the main looper, so the looper is idled before the
        // latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(0, adapter.getData().size());
        // getScrollData returning nothing shows that the clear also removed the stored rows, not
        // just the adapter data.
        assertEquals(0, dao.getScrollData(1, 10, null, 1).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_empty_activity_interaction_message).getVisibility());
    }
}
