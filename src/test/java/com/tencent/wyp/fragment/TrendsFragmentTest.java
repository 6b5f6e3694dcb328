/*
 * Tests the 首页 tab of MainActivity, signed in as u1 against a ServerRule test server. It covers
 * the friends and world feeds and their paging and pinned headers, likes, replies, deletes, the
 * new-item poll, the music mini player, the photo viewer, the interaction tip, sharing, and a pull
 * whose rows are reloaded from the cache after a restart. Most tests start MainActivity through
 * openMain, wait for the friends page's adapter to reach an expected row count with friendsFeed,
 * and lay the list out with boundRow so a given comment's row view exists to tap. Two tests stop
 * the rule's server and run on a changed data set from StartApp.serve, which they always stop in
 * finally.
 */
package com.tencent.wyp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.person.InteractionMessageActivity;
import com.tencent.wyp.activity.trends.ReplyActivity;
import com.tencent.wyp.activity.trends.ShowImageActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.fragment.base.BaseAllTrendFragment;
import com.tencent.wyp.fragment.base.BaseTrendsFragment;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.utils.base.ReplyClickableSpan;
import com.tencent.wyp.utils.data.UserInfoUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.WypServer;

/** The 首页 tab of MainActivity, signed in as u1 (friends u2, u3) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrendsFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    /**
     * Set by openMain, or by Screens.start in the offline test, and read by the tap checks through
     * shadowOf(activity).
     */
    private MainActivity activity;

    private void openMain() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void friendsFeedShowsFriendsCommentsAndOpensDetail() throws Exception {
        openMain();
        // Friends feed with u1's two friends' comments, c2 first as the newer one.
        final BaseTrendsFragment friends = friendsFeed(2);
        List<TrendsBean> rows = friends.mFriendsTrendAdapter.getData();
        assertEquals("c2", rows.get(0).getCommentId());
        assertEquals("c1", rows.get(1).getCommentId());

        View row = boundRow(list(friends), "c1");
        assertEquals("Quiet and warm.", ((TextView) row.findViewById(R.id.tv_film_comment)).getText().toString());
        // Tapping the row's item view starts the detail page with the whole TrendsBean as an
        // extra, not just its id.
        Screens.tap(row.findViewById(R.id.ll_item_view));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrendsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", ((TrendsBean) next.getSerializableExtra("mTrendsBean")).getCommentId());
    }

    @Test
    public void worldFeedShowsPinnedThenNewestUnderTheirHeaders() throws Exception {
        openMain();
        // Switches to the world page, whose adapter is created later, so the wait also checks it
        // is non-null.
        activity.findViewById(R.id.tab_btn_alltrend).performClick();
        final BaseAllTrendFragment world = Screens.fragment(activity, BaseAllTrendFragment.class);
        StartApp.waitFor(() -> world.mFriendsTrendAdapter != null && world.mFriendsTrendAdapter.getData().size() == 5);
        List<TrendsBean> rows = world.mFriendsTrendAdapter.getData();
        // wonderful c3, c1 pinned; then all comments newest first
        assertEquals("c3", rows.get(0).getCommentId());
        assertEquals("c1", rows.get(1).getCommentId());
        assertEquals("c3", rows.get(2).getCommentId());
        assertEquals("c2", rows.get(3).getCommentId());
        // first is 1 when a header view takes adapter position 0. first + 1 is then data row 1
        // (c1), the last pinned row, in header 0. first + 2 is data row 2 (c3), the first of the
        // newest rows, in header 1.
        int first = world.mFriendsTrendAdapter.getHeaderView() == null ? 0 : 1;
        assertEquals(0, world.mFriendsTrendAdapter.getHeaderId(first + 1));
        assertEquals(1, world.mFriendsTrendAdapter.getHeaderId(first + 2));
    }

    @Test
    public void worldFeedSecondPageIsAddedUnderThreePinnedRows() throws Exception {
        // this test runs on changed data: 3 pinned (c3, c1, c2) and c4-c8 added, 8 comments in all
        server.stop();
        // wonderful pins c3, c1 and c2. c4 to c8 come from u2 at 1449820000 + i·1000, so c8 is the
        // newest and the feed runs c8 … c4.
        WypServer changed = StartApp.serve(data -> {
            data.put("wonderful", new JSONArray().put("c3").put("c1").put("c2"));
            for (int i = 4; i <= 8; i++) {
                data.getJSONArray("comments").put(new JSONObject().put("comment_id", "c" + i).put("user_id", "u2")
                        .put("film_id", "f1").put("score", 70).put("comment", "More " + i)
                        .put("time", String.valueOf(1449820000 + i * 1000)).put("comment_type", 1));
            }
        });
        try {
            // Signs in again against the changed server, since the rule's server has been stopped.
            StartApp.signIn("code-u1");
            openMain();
            activity.findViewById(R.id.tab_btn_alltrend).performClick();
            final BaseAllTrendFragment world = Screens.fragment(activity, BaseAllTrendFragment.class);
            // first page: the 3 pinned rows, then the 5 newest
            StartApp.waitFor(() -> world.mFriendsTrendAdapter != null && world.mFriendsTrendAdapter.getData().size() == 8);
            // Records each insertion the adapter announces, so the test can check the second page
            // is added in one range.
            final List<int[]> inserted = new ArrayList<>();
            world.mFriendsTrendAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    inserted.add(new int[] {positionStart, itemCount});
                }
            });
            // laying the whole list out binds the footer, which loads the next page (c3, c2, c1)
            Screens.layout(list(world), 6000);
            // Waits for any change from eight rows, then checks that exactly three were added.
            StartApp.waitFor(() -> world.mFriendsTrendAdapter.getData().size() != 8);
            List<TrendsBean> rows = world.mFriendsTrendAdapter.getData();
            // 8 on the first page (3 pinned + 5 newest: c8 to c4) plus 3 on the second (c3, c2,
            // c1) makes 11.
            assertEquals(11, rows.size());
            // the three rows are announced as inserted after the eight, above the footer
            int first = world.mFriendsTrendAdapter.getHeaderView() == null ? 0 : 1;
            assertEquals(1, inserted.size());
            // The range starts after the optional header and the eight existing rows, at first +
            // 8, so it lands above the footer.
            assertEquals(first + 8, inserted.get(0)[0]);
            assertEquals(3, inserted.get(0)[1]);
            assertEquals("c3", rows.get(0).getCommentId());
            assertEquals("c1", rows.get(1).getCommentId());
            assertEquals("c2", rows.get(2).getCommentId());
            assertEquals("c8", rows.get(3).getCommentId());
            // Row 10, the last one, is c1, the oldest comment, closing the second page.
            assertEquals("c1", rows.get(10).getCommentId());
        } finally {
            StartApp.stop(changed);
        }
    }

    @Test
    public void likeFromTheListReachesTheServer() throws Exception {
        openMain();
        final BaseTrendsFragment friends = friendsFeed(2);
        // u1 has not liked c2 (one like, by u2)
        Screens.tap(boundRow(list(friends), "c2").findViewById(R.id.tv_like_count));
        // Each try builds a fresh RecordingHandler and asks for c2's details again, until the
        // support count goes from 1 to 2.
        final RecordingHandler[] h = new RecordingHandler[1];
        StartApp.waitFor(() -> {
            h[0] = new RecordingHandler();
            new TrendsServices().getCommentDetails("f2", "c2", h[0]);
            return ((CommentResp) h[0].await().resp).getSurportCount().getValue() == 2;
        });
        // The last answer also says u1 now likes c2.
        assertEquals(1, ((CommentResp) h[0].resp).getIsLike().getValue());
    }

    @Test
    public void eventBus20001ReturnsToTheFriendsPage() {
        openMain();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpager);
        activity.findViewById(R.id.tab_btn_alltrend).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Posting the integer 20001 on the default EventBus is what moves the pager back. Idling
        // the main looper delivers it.
        EventBus.getDefault().post(Integer.valueOf(20001));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tab_btn_trend).isSelected());
    }

    @Test
    public void tappingTheTitleScrollsTheFeedToTheTop() throws Exception {
        openMain();
        RecyclerView rv = list(friendsFeed(2));
        // The list is laid out 300 px tall, so a 400 px scroll leaves a positive offset.
        Screens.layout(rv, 300);
        rv.scrollBy(0, 400);
        assertTrue(rv.computeVerticalScrollOffset() > 0);
        activity.findViewById(R.id.rl_title).performClick();
        // Lets the scroll started by the title tap run out over three seconds before the list is
        // laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.layout(rv, 300);
        assertEquals(0, rv.computeVerticalScrollOffset());
    }

    @Test
    public void replyToAReplyInTheFeedReachesTheServerAndTheList() throws Exception {
        openMain();
        final BaseTrendsFragment friends = Screens.fragment(activity, BaseTrendsFragment.class);
        // The wait covers both rows and c1's one reply being loaded, since the reply list arrives
        // separately.
        StartApp.waitFor(() -> friends.mFriendsTrendAdapter != null && friends.mFriendsTrendAdapter.getData().size() == 2
                && friends.mFriendsTrendAdapter.getData().get(1).getReplyListBean() != null
                && friends.mFriendsTrendAdapter.getData().get(1).getReplyListBean().getList().size() == 1);
        // c1 carries u3's reply "Agreed!"; tapping it answers u3
        StartApp.waitFor(() -> ((LinearLayout) boundRow(list(friends), "c1").findViewById(R.id.ll_reply_view))
                .getChildCount() > 0);
        // The reply view is taken again after the wait, because boundRow lays the list out and may
        // rebind it.
        LinearLayout replies = (LinearLayout) boundRow(list(friends), "c1").findViewById(R.id.ll_reply_view);
        TextView reply = (TextView) replies.getChildAt(0).findViewById(R.id.tv_reply);
        Spanned text = (Spanned) reply.getText();
        // Clicks the first ReplyClickableSpan in the reply's text, which answers the reply's
        // author rather than the comment.
        text.getSpans(0, text.length(), ReplyClickableSpan.class)[0].onClick(reply);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), next.getComponent().getClassName());

        // Builds ReplyActivity from the exact intent the span started, so it carries the reply
        // target.
        final ReplyActivity replyActivity = Robolectric.buildActivity(ReplyActivity.class, next).setup().get();
        ((EditText) replyActivity.findViewById(R.id.et_chat)).setText("Me too");
        replyActivity.findViewById(R.id.btn_send).performClick();
        // the reply page closes once add_reply has answered
        StartApp.waitFor(() -> replyActivity.isFinishing());
        // c1 is row 1. Its reply count rises to 2 in the list without reloading the feed.
        assertEquals(2, friends.mFriendsTrendAdapter.getData().get(1).getReplyCount());
        RecordingHandler h = new RecordingHandler();
        new TrendsServices().getCommentDetails("f1", "c1", h);
        // The server's own count for c1 matches the list, so the reply was stored there too.
        assertEquals(2, ((CommentResp) h.await().resp).getReplyCount().getValue());
    }

    @Test
    public void pollShowsTheNewItemBadge() throws Exception {
        openMain();
        // These statics outlive a test. Resetting them makes the poll start with no known total
        // and no new items.
        TrendsFragment.mTotalCount = -1;
        TrendsFragment.addNewCount = 0;
        // Advances the clock 10 s so the first poll runs, then waits until it has stored the feed
        // total of 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        StartApp.waitFor(() -> TrendsFragment.mTotalCount == 2);
        // friend u2 posts a comment
        String session = Screens.session("code-u2");
        // u2's new comment goes straight to the server, outside the app's UI.
        Screens.call("comment/issue_comment", session, new JSONObject().put("film_id", "f2").put("score", 60)
                .put("content", "Saw it again.").put("comment_type", 1));

        final TextView badge = (TextView) activity.findViewById(R.id.tv_new_tips);
        // Advances 60 s so a later poll finds one more item than the stored total and shows the
        // badge with 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        StartApp.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void deletingOwnCommentRemovesItFromTheFeedAndTheServer() throws Exception {
        // u1 posts a comment before the app starts, so the friends feed opens with three rows.
        final String id = Screens.call("comment/issue_comment",
                UserInfoUtils.getSessionId(RuntimeEnvironment.getApplication()), new JSONObject()
                .put("film_id", "f1").put("score", 50).put("content", "To be removed.").put("comment_type", 1))
                .getString("comment_id");
        openMain();
        final BaseTrendsFragment friends = friendsFeed(3);
        // The report icon opens a dialog. "删除" is chosen, then btn_pos of the next dialog
        // confirms.
        Screens.tap(boundRow(list(friends), id).findViewById(R.id.iv_report));
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Success drops the row, leaving two. The check after it makes sure it is the posted id
        // that is gone.
        StartApp.waitFor(() -> friends.mFriendsTrendAdapter.getData().size() == 2);
        for (TrendsBean t : friends.mFriendsTrendAdapter.getData()) {
            assertTrue(!id.equals(t.getCommentId()));
        }
        RecordingHandler h = new RecordingHandler();
        new TrendsServices().getCommentDetails("f1", id, h);
        // Asking the server for the deleted comment now fails with error code -36411.
        assertEquals(Integer.valueOf(-36411), h.await().errCode);
    }

    @Test
    public void deleteThatFailsKeepsTheRowAndSaysSo() throws Exception {
        final String id = Screens.call("comment/issue_comment",
                UserInfoUtils.getSessionId(RuntimeEnvironment.getApplication()), new JSONObject()
                .put("film_id", "f1").put("score", 50).put("content", "Still here.").put("comment_type", 1))
                .getString("comment_id");
        openMain();
        final BaseTrendsFragment friends = friendsFeed(3);
        Screens.tap(boundRow(list(friends), id).findViewById(R.id.iv_report));
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        // The server stops after 删除 is chosen and before the confirm, so the delete request fails.
        server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        StartApp.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the 删除失败 toast, all three rows are still in the adapter.
        assertEquals(3, friends.mFriendsTrendAdapter.getData().size());
    }

    @Test
    public void rowWithoutTextBoundAfterARowWithTextOffersNoCopyOrDelete() throws Exception {
        // u1's newest comment is a score without text
        Screens.call("comment/issue_comment", UserInfoUtils.getSessionId(RuntimeEnvironment.getApplication()),
                new JSONObject().put("film_id", "f1").put("score", 60).put("content", "").put("comment_type", 1));
        // u1's comment has a score but empty content, so it becomes the newest row, at data index
        // 0.
        openMain();
        final BaseTrendsFragment friends = friendsFeed(3);
        RecyclerView rv = list(friends);
        // Takes the holder bound to c1, a row with text, so the rebind below reuses a view that
        // showed text.
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(boundRow(rv, "c1"));
        // the holder of c1's row is bound again to the row without text, as when the list scrolls
        friends.mFriendsTrendAdapter.onBindViewHolder(holder, friends.mFriendsTrendAdapter.getHeaderView() == null ? 0 : 1);
        // Long-pressing the comment text of the rebound, textless row must not open a copy or
        // delete dialog.
        holder.itemView.findViewById(R.id.tv_film_comment).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rowPhotoOpensTheViewerWhichSavesIt() throws Exception {
        openMain();
        final BaseTrendsFragment friends = friendsFeed(2);
        // c2 has one photo
        Screens.tap(boundRow(list(friends), "c2").findViewById(R.id.ll_film_date));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), next.getComponent().getClassName());

        ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class, next).setup().get();
        // One photo, so the counter reads "1/1".
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_count)).getText().toString());
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        final ViewGroup page = (ViewGroup) pager.getChildAt(0);
        // Waits until the page's second child is hidden before the long press on its first child.
        StartApp.waitFor(() -> page.getChildAt(1).getVisibility() == View.GONE);
        page.getChildAt(0).performLongClick();
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片").performClick();
        // Choosing 保存图片 from the long-press dialog is followed by the 保存成功 toast.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playingARowsMusicShowsTheMiniPlayerWhichStopsIt() throws Exception {
        String session = Screens.session("code-u2");
        // comment_type 5 with music_id m1 makes a music comment from u2, which becomes the newest
        // friends row.
        final String id = Screens.call("comment/issue_comment", session, new JSONObject().put("film_id", "f1")
                .put("score", 80).put("content", "This song.").put("comment_type", 5).put("music_id", "m1"))
                .getString("comment_id");
        openMain();
        final BaseTrendsFragment friends = Screens.fragment(activity, BaseTrendsFragment.class);
        // Waits for the music info on row 0 as well as three rows, because the tap needs that
        // info.
        StartApp.waitFor(() -> friends.mFriendsTrendAdapter != null && friends.mFriendsTrendAdapter.getData().size() == 3
                && friends.mFriendsTrendAdapter.getData().get(0).getMusicInfoBean() != null);
        Screens.tap(boundRow(list(friends), id).findViewById(R.id.music_icon));
        shadowOf(Looper.getMainLooper()).idle();
        // The mini player is the parent of the stop icon in TrendsFragment's view, not in the feed
        // page's view.
        View stop = Screens.fragment(activity, TrendsFragment.class).getView().findViewById(R.id.iv_stop_music_icon);
        View player = (View) stop.getParent();
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(((TextView) player.findViewById(R.id.tv_music_name)).getText().toString().contains("Slow Water"));

        stop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping stop hides the player again once the main looper has run.
        assertEquals(View.GONE, player.getVisibility());
    }

    @Test
    public void interactionMessageTipOpensTheMessages() throws Exception {
        openMain();
        final BaseTrendsFragment friends = friendsFeed(2);
        RecyclerView rv = list(friends);
        // Lays the list out first, so child 0 exists for the tip check after the broadcast.
        boundRow(rv, "c1");
        InteractionMessageBean message = new InteractionMessageBean();
        message.setCtime("1449900000");
        // Broadcasts a new interaction message with only its ctime set. The fragment's receiver
        // shows the tip at the top of the list.
        activity.sendBroadcast(new Intent(TrendsFragment.ACTION_NEW_INTERACTION_MESSAGE)
                .putExtra("interactionMessageBean", message));
        shadowOf(Looper.getMainLooper()).idle();

        View tip = rv.getChildAt(0).findViewById(R.id.ll_new_msg_tips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        Screens.tap(tip);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InteractionMessageActivity.class.getName(), next.getComponent().getClassName());
        // Opening the messages from this tip passes start_type 2.
        assertEquals(2, next.getIntExtra("start_type", 0));
    }

    @Test
    public void shortCommentIsSharedToAFriendAsAnImageCard() throws Exception {
        openMain();
        final BaseTrendsFragment friends = friendsFeed(2);
        // The share count on c2 opens a share dialog, and 微信好友 is then chosen in it.
        Screens.tap(boundRow(list(friends), "c2").findViewById(R.id.tv_share_count));
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").performClick();
        // the WeChat stand-in answers every request by starting the app's WXEntryActivity
        assertEquals(2, StartApp.toWeChat().getIntExtra("wx_stand_in_type", 0));
    }

    @Test
    public void pullShowsTheNewCommentAndAnOfflineStartTheRowsLastShown() throws Exception {
        // this test runs on changed data: c4-c8 by u2 and u3 added, 7 comments in u1's circle
        server.stop();
        // User u(2 + i % 2) alternates u2 and u3: c4, c6, c8 are u2's and c5, c7 are u3's. With c1
        // and c2 that makes 7 comments in u1's circle, and the first page shows 5.
        WypServer changed = StartApp.serve(data -> {
            for (int i = 4; i <= 8; i++) {
                data.getJSONArray("comments").put(new JSONObject().put("comment_id", "c" + i).put("user_id", "u" + (2 + i % 2))
                        .put("film_id", "f1").put("score", 70).put("comment", "More " + i)
                        .put("time", String.valueOf(1449820000 + i * 1000)).put("comment_type", 1));
            }
        });
        try {
            // Screens.start signs in against the changed server and opens MainActivity.
            activity = Screens.start("code-u1");
            BaseTrendsFragment friends = friendsFeed(5);
            // u2's comment is posted only after the first page has loaded, so just the pull can
            // bring it in.
            String id = Screens.call("comment/issue_comment", Screens.session("code-u2"), new JSONObject()
                    .put("film_id", "f2").put("score", 60).put("content", "Saw it again.").put("comment_type", 1))
                    .getString("comment_id");
            // another write holds the database while the server answers the pull
            SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
            // An open transaction on the shared connection keeps the database busy while the
            // pull's answer is handled.
            db.beginTransaction();
            FindTabTest.pull(friends.getView().findViewById(R.id.ptr_refresh));
            // The new comment reaches the top of the list while the transaction is still open.
            StartApp.waitFor(() -> id.equals(friends.mFriendsTrendAdapter.getData().get(0).getCommentId()));
            db.endTransaction();
            // Ends the transaction and gives the connection back, so the pulled rows can be saved.
            WypDbDao.getInstance().closeDatabase();
            StartApp.settle(3000);
            // The list is the new comment followed by c8 to c5, five rows. c4 has dropped off the
            // first page.
            assertEquals(Arrays.asList(id, "c8", "c7", "c6", "c5"), ids(friends));
            // the server gone, the app started again shows the cached rows
            changed.stop();
            // Starts the app again with the server down, so only the rows cached by the pull can
            // fill the feed.
            StartApp.launch(null);
            activity = (MainActivity) StartApp.next();
            StartApp.settle(3000);
            // The restart shows the same five ids, read from the cache.
            assertEquals(Arrays.asList(id, "c8", "c7", "c6", "c5"), ids(Screens.fragment(activity, BaseTrendsFragment.class)));
        } finally {
            StartApp.stop(changed);
        }
    }

    /**
     * Comment ids in adapter order, so a whole feed can be compared in one assertEquals.
     */
    private static List<String> ids(BaseTrendsFragment friends) {
        List<String> ids = new ArrayList<String>();
        for (TrendsBean t : friends.mFriendsTrendAdapter.getData()) {
            ids.add(t.getCommentId());
        }
        return ids;
    }

    /** The 首页 friends page once its feed has this many rows. */
    private BaseTrendsFragment friendsFeed(int size) throws Exception {
        // The adapter is created after the fragment, so the wait checks it is non-null before
        // reading its size.
        final BaseTrendsFragment friends = Screens.fragment(activity, BaseTrendsFragment.class);
        StartApp.waitFor(() -> friends.mFriendsTrendAdapter != null
                && friends.mFriendsTrendAdapter.getData().size() == size);
        return friends;
    }

    private static RecyclerView list(Fragment f) {
        // Every feed page used here keeps its RecyclerView under rv_hit_movie.
        return (RecyclerView) f.getView().findViewById(R.id.rv_hit_movie);
    }

    /** Lays the list out so its rows are bound, and returns the row of the given comment. */
    private static View boundRow(RecyclerView rv, String commentId) {
        // A 6000 px layout is tall enough to bind every row of these feeds, so the row searched
        // for has a view.
        Screens.layout(rv, 6000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            int pos = rv.getChildAdapterPosition(child);
            // Child adapter positions count the header view when one exists. Taking 1 off for it
            // turns a position into a data index.
            int header = ((com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter<?, ?>) rv.getAdapter()).getHeaderView() == null ? 0 : 1;
            List<?> data = ((com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter<?, ?>) rv.getAdapter()).getData();
            int index = pos - header;
            // Footer and header positions fall outside 0 … size − 1 and are skipped, and only
            // comment rows are compared.
            if (index >= 0 && index < data.size() && commentId.equals(((TrendsBean) data.get(index)).getCommentId())) {
                return child;
            }
        }
        // Fails the test when no bound row carries the id.
        throw new AssertionError("row " + commentId + " not bound");
    }
}
