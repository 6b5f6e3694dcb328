/*
 * End-to-end check of the music-comment resend. It starts a WypServer, signs in, launches the app
 * and, from comment c3 in the all-trends feed, opens the music's comment list. It then stops the
 * server, sends a comment and asserts that the comment is stored as pending with HAVEMUSICCOMMENT
 * set. Finally it restarts the server on the same port and waits until the pending store empties.
 * MusicCommentService then confirms the count for music m1. idleUntil runs the main looper in the
 * offline phase without moving its clock.
 */
package com.tencent.wyp.service.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.trends.CommentListActivity;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.postcomment.FilmScoreDao;
import com.tencent.wyp.emoji.view.XhsEmoticonsKeyBoardBar;
import com.tencent.wyp.fragment.base.BaseAllTrendFragment;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.utils.postcomment.Content;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.WypServer;

/** A music comment sent while offline is kept and resent by the 首页 tab's background task. */
@RunWith(RobolectricTestRunner.class)
public class BackgMusicCommentServiceTest {

    private WypServer server;

    @After
    public void stopServer() {
        StartApp.stop(server);
    }

    @Test
    public void musicCommentFailedOfflineIsResentInTheBackground() throws Exception {
        server = StartApp.serve(new WypServer());
        // Read before the server is stopped, so server.start(port) later brings it back at the
        // same port.
        int port = Integer.getInteger("http.proxyPort");
        StartApp.signIn("code-u1");
        Content.MUSICCOMMENTING = true;
        StartApp.launch(null);
        MainActivity main = (MainActivity) StartApp.next();

        // 世界 feed: c3's music block opens the music's comment list
        main.findViewById(R.id.tab_btn_alltrend).performClick();
        final RecyclerView rv = (RecyclerView) Screens.fragment(main, BaseAllTrendFragment.class).getView()
                .findViewById(R.id.rv_hit_movie);
        // The row can be found only after the feed has loaded and c3's music info is filled in.
        StartApp.waitFor(() -> musicRow(rv) != null);
        Thread.sleep(800); // a tap within 0.8 s of the last one (any test's) counts as a double tap
        musicRow(rv).findViewById(R.id.ll_music_view).performClick();
        // Robolectric records the started intent instead of opening the screen, so the activity is
        // built by hand from that intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), open.getComponent().getClassName());
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, open).setup().get();

        // offline: the send fails, and so does the question whether it arrived
        server.stop();
        ((XhsEmoticonsKeyBoardBar) list.findViewById(R.id.kv_bar)).et_chat.setText("Heard it on the ferry");
        list.findViewById(R.id.btn_send).performClick();
        // idleUntil, not waitFor, so the send's main-thread work runs while the tab's timed task
        // stays unfired.
        idleUntil(() -> pending().size() == 1);
        assertTrue(Content.HAVEMUSICCOMMENT);
        assertEquals("m1", pending().get(0).getMusic());

        // back online: the tab's task (every 60 s) sends it and clears the store
        server.start(port);
        StartApp.waitFor(() -> pending().isEmpty());
        RecordingHandler h = new RecordingHandler();
        new MusicCommentService().getMusicComment("f1", "m1", 10, 0, h);
        // The count of 2 includes the comment that was resent in the background.
        assertEquals(2, ((MusicCommentResp) h.await().resp).getTotalCount().getValue());
    }

    /** The bound row of c3 once its music is known. */
    private static View musicRow(RecyclerView rv) {
        // A RecyclerView has no child views until it is measured and laid out; the tall 6000 px
        // height lets many rows bind at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        BaseRecyclerViewAdapter<?, ?> adapter = (BaseRecyclerViewAdapter<?, ?>) rv.getAdapter();
        if (adapter == null) {
            return null;
        }
        List<?> data = adapter.getData();
        // With a header, adapter position 0 is the header, so positions shift by one: a child at
        // adapter position 3 is data index 2.
        int header = adapter.getHeaderView() == null ? 0 : 1;
        for (int i = 0; i < rv.getChildCount(); i++) {
            int index = rv.getChildAdapterPosition(rv.getChildAt(i)) - header;
            // The bounds check skips the header, any footer, and children whose adapter position
            // is unknown (-1 minus the header gives a negative index).
            if (index >= 0 && index < data.size() && "c3".equals(((TrendsBean) data.get(index)).getCommentId())
                    && ((TrendsBean) data.get(index)).getMusicInfoBean() != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static ArrayList<SendContentBean> pending() throws Exception {
        // The DAO answers through a callback, so the list is caught in a box while the looper is
        // idled until it arrives.
        final ArrayList<ArrayList<SendContentBean>> box = new ArrayList<>();
        new FilmScoreDao().loadCommentContentList(box::add);
        idleUntil(() -> !box.isEmpty());
        return box.get(0);
    }

    /** Runs the main looper without moving its clock, so the tab's timed task does not run yet. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Wall-clock limit of 15 s, since the looper's own clock is deliberately not advanced
        // here.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle() runs only tasks already due on the paused clock; the short sleep gives
            // background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
