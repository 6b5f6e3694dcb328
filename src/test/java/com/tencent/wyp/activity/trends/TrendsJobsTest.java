/*
 * Covers the remaining feed jobs as u1 against a server that each test starts through serve,
 * optionally with extra users who each like c1. Helpers drive the main screen's friends feed: row
 * finds the bound row for a comment id, tapRow and tapRowView tap a view in it, and tapReply
 * clicks a reply span, each collecting the intent that was started. Follow-on screens are then
 * built from those intents. Server state is checked by fetching comment details through
 * TrendsServices. One test puts a local recording proxy in front of the server to see which paths
 * the share flow requests, and stop shuts that proxy after each test.
 */
package com.tencent.wyp.activity.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.fragment.base.BaseTrendsFragment;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.service.trends.MusicCommentService;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.utils.base.ReplyClickableSpan;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The 首页 feed's remaining jobs (likes list, reply draft, reply icon, link card, music comments), signed in as u1. */
@RunWith(RobolectricTestRunner.class)
public class TrendsJobsTest {

    @Rule
    public final ServerRule server = ServerRule.onChangedSeed("code-u1");

    /**
     * The recording proxy is only created by recordRequests, so it is null in the other tests.
     */
    private HttpServer recorder;
    /**
     * The proxy's handler adds paths from the HttpServer's own thread while the test thread reads
     * them, hence the synchronized list.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    /**
     * This is set by openMain; the row, feed and tap helpers read it, so openMain has to run
     * before them.
     */
    private MainActivity activity;

    /** Starts the server on the seeded data, plus this many extra users who each like c1; signs in u1. */
    private void serve(int extraLikers) throws Exception {
        // Extra user i gets id "x" + i, login code "code-x" + i, an empty friends list and a like
        // on c1 at a time offset by i. With 16 extras, c1 goes from u1's single like to 17.
        server.start(data -> {
            for (int i = 0; i < extraLikers; i++) {
                String id = "x" + i;
                data.getJSONArray("users").put(new JSONObject().put("user_id", id).put("action_id", "a" + id)
                        .put("openid", "o" + id).put("unionid", id).put("code", "code-" + id).put("nick_name", "Fan " + i)
                        .put("user_type", 0).put("friends", new org.json.JSONArray()));
                data.getJSONArray("likes").put(new JSONObject().put("comment_id", "c1").put("user_id", id)
                        .put("time", String.valueOf(1449807000 + i)));
            }
        });
    }

    @After
    public void stop() {
        if (recorder != null) {
            // Stopping with delay 0 closes the proxy at once so its port does not outlive the
            // test.
            recorder.stop(0);
        }
    }

    @Test
    public void likesListFromTheDetailPagesOnToTheRest() throws Exception {
        serve(16); // c1: u1 and 16 more, 17 likes
        openMain();
        Intent detailIntent = tapRow("c1", R.id.ll_item_view);
        TrendsDetailsActivity detail = Robolectric.buildActivity(TrendsDetailsActivity.class, detailIntent).setup().get();
        View head = ((BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.rv_detail_comments))
                .getAdapter()).getHeaderView();
        final View thumbs = head.findViewById(R.id.ll_thumbs);
        final TextView count = (TextView) head.findViewById(R.id.tv_like_count);
        // Both the visible thumbs block and a count of "17" are required, since either can appear
        // before the other.
        StartApp.waitFor(() -> thumbs.getVisibility() == View.VISIBLE && "17".equals(count.getText().toString()));
        Screens.tap(thumbs);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ThumbsActivity.class.getName(), next.getComponent().getClassName());

        ThumbsActivity list = Robolectric.buildActivity(ThumbsActivity.class, next).setup().get();
        // The title is built from the total like count, while the first page holds only 15 of the
        // 17 users.
        assertEquals("17个点赞", ((TextView) list.findViewById(R.id.title_name)).getText().toString());
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_thumbs);
        final BaseRecyclerViewAdapter<?, ?> rows = (BaseRecyclerViewAdapter<?, ?>) rv.getAdapter();
        assertEquals(15, rows.getData().size());
        // scrolling to the last row asks for the next page
        Screens.layout(rv, 6000);
        // The second page adds the last 2 likers (15 + 2 = 17), after which the footer reports
        // that everything is loaded.
        StartApp.waitFor(() -> rows.getData().size() == 17);
        assertEquals("点赞信息已加载完成", ((TextView) rows.getFootView().findViewById(R.id.tv_foot_text)).getText().toString());
    }

    @Test
    public void replyDraftIsKeptPerComment() throws Exception {
        serve(0);
        // u3 answers c2 too, so both rows carry a reply by u3
        Screens.call("comment/add_reply", Screens.session("code-u3"), new JSONObject().put("film_id", "f2")
                .put("comment_id", "c2").put("content", "Thin indeed."));
        // Both feed rows must show exactly one reply each, so that tapReply finds a first reply
        // under c1 and under c2.
        openMain();
        final BaseTrendsFragment friends = Screens.fragment(activity, BaseTrendsFragment.class);
        StartApp.waitFor(() -> friends.mFriendsTrendAdapter != null && friends.mFriendsTrendAdapter.getData().size() == 2
                && replies(friends, 0) == 1 && replies(friends, 1) == 1);

        // The first reply screen for c1 is taken through pause, stop and destroy after typing, so
        // whatever it keeps on the way out has run before it is reopened.
        ActivityController<ReplyActivity> first = Robolectric.buildActivity(ReplyActivity.class, tapReply("c1")).setup();
        ((EditText) first.get().findViewById(R.id.et_chat)).setText("Half a thought");
        first.pause().stop().destroy();

        ReplyActivity again = Robolectric.buildActivity(ReplyActivity.class, tapReply("c1")).setup().get();
        assertEquals("Half a thought", ((EditText) again.findViewById(R.id.et_chat)).getText().toString());
        ReplyActivity other = Robolectric.buildActivity(ReplyActivity.class, tapReply("c2")).setup().get();
        // The text for c1 comes back while c2 starts empty, so the draft is kept per comment, not
        // per screen.
        assertEquals("", ((EditText) other.findViewById(R.id.et_chat)).getText().toString());
    }

    @Test
    public void replyIconOpensTheDetailWithTheKeyboardAndItLinksToTheAuthor() throws Exception {
        serve(0);
        openMain();
        // Tapping the reply count rather than the row must ask the detail screen for the keyboard
        // through the ShowKeyboard extra.
        Intent intent = tapRow("c1", R.id.tv_reply_count);
        assertEquals(TrendsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("ShowKeyboard", false));

        ActivityController<TrendsDetailsActivity> c = Robolectric.buildActivity(TrendsDetailsActivity.class, intent).setup();
        // Window focus is given before checking that the input has focus and that the soft
        // keyboard is shown.
        c.windowFocusChanged(true);
        TrendsDetailsActivity detail = c.get();
        assertTrue(detail.findViewById(R.id.et_chat).hasFocus());
        assertTrue(shadowOf((InputMethodManager) detail.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        View head = ((BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.rv_detail_comments))
                .getAdapter()).getHeaderView();
        head.findViewById(R.id.friends_icon).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyHomepageActivity.class.getName(), home.getComponent().getClassName());
        // The header's author icon opens c1's author, u2, on the homepage with scene 0.
        assertEquals("u2", ((PersonBean) home.getSerializableExtra("mPersonBean")).getUserId());
        assertEquals(0, home.getIntExtra("mScene", -1));
    }

    @Test
    public void longCommentIsSharedAsTheLinkCard() throws Exception {
        serve(0);
        recordRequests();
        // The content is repeated until it reaches at least 150 characters; u2 posts it on f1 with
        // comment type 1, and the new comment id is kept.
        StringBuilder text = new StringBuilder();
        while (text.length() < 150) {
            text.append("A long look at the river. ");
        }
        final String id = Screens.call("comment/issue_comment", Screens.session("code-u2"), new JSONObject()
                .put("film_id", "f1").put("score", 80).put("content", text.toString()).put("comment_type", 1))
                .getString("comment_id");
        openMain();
        // The new comment joins the two seeded rows, so the feed waits for 3.
        friendsFeed(3);
        // Clearing here leaves only the requests made by the share itself.
        requested.clear();
        tapRowView(id, R.id.tv_share_count);
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").performClick();
        // The share intent's type extra must be 2 for the link card.
        assertEquals(2, StartApp.toWeChat().getIntExtra("wx_stand_in_type", 0));
        // the link card takes the film's cover; the image card would have asked for the share page
        assertTrue(requested.toString(), requested.contains("/img/cover-f1") || requested.contains("/movie/get_film_cover"));
        assertTrue(requested.toString(), !requested.contains("/movie/get_share_page"));
    }

    @Test
    public void musicCommentsAreLikedUnlikedAndPosted() throws Exception {
        serve(0);
        CommentListActivity list = musicCommentList();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_hit_movie);
        final BaseRecyclerViewAdapter<?, ?> rows = (BaseRecyclerViewAdapter<?, ?>) rv.getAdapter();
        // The list holds one comment, c3, and position 1 in the view is its row.
        StartApp.waitFor(() -> rows.getData().size() == 1);

        StartApp.row(rv, 1).findViewById(R.id.tv_like_count).performClick();
        // Each tap is confirmed against the server: liking sets isLike to 1 and the count to 1,
        // and the second tap returns both to 0.
        StartApp.waitFor(() -> likes("c3").getIsLike().getValue() == 1);
        assertEquals(1, (int) likes("c3").getSurportCount().getValue());
        StartApp.row(rv, 1).findViewById(R.id.tv_like_count).performClick();
        StartApp.waitFor(() -> likes("c3").getIsLike().getValue() == 0);
        assertEquals(0, (int) likes("c3").getSurportCount().getValue());

        ((EditText) list.findViewById(R.id.et_chat)).setText("Hummed it all day.");
        // Posting has to add a second row, which is then found by its text because its position in
        // the data is not fixed.
        list.findViewById(R.id.btn_send).performClick();
        StartApp.waitFor(() -> rows.getData().size() == 2);
        TrendsBean posted = null;
        for (Object o : rows.getData()) {
            if ("Hummed it all day.".equals(((TrendsBean) o).getComment())) {
                posted = (TrendsBean) o;
            }
        }
        assertTrue(posted != null && posted.getCommentId().length() > 0);
        // Fetching the posted comment from the server by its new id proves that it was saved, not
        // just added to the list.
        assertEquals("Hummed it all day.", ((CommentResp) detailOf("f1", posted.getCommentId())).getComment().getValue());
    }

    @Test
    public void failedMusicCommentLikeIsTakenBack() throws Exception {
        serve(0);
        CommentListActivity list = musicCommentList();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_hit_movie);
        final BaseRecyclerViewAdapter<?, ?> rows = (BaseRecyclerViewAdapter<?, ?>) rv.getAdapter();
        StartApp.waitFor(() -> rows.getData().size() == 1);
        // c3's author deletes it meanwhile, so the server refuses the like
        Screens.call("comment/del_comment", Screens.session("code-u4"), new JSONObject().put("film_id", "f1")
                .put("comment_id", "c3"));
        // The like shows "1" straight after the tap, before the server answers, and then goes back
        // to "0" once the server refuses it.
        StartApp.row(rv, 1).findViewById(R.id.tv_like_count).performClick();
        assertEquals("1", ((TextView) StartApp.row(rv, 1).findViewById(R.id.tv_like_count)).getText().toString());
        StartApp.waitFor(() -> "0".equals(((TextView) StartApp.row(rv, 1).findViewById(R.id.tv_like_count)).getText()
                .toString()));
        TrendsBean c3 = (TrendsBean) rows.getData().get(0);
        // The row's bean is reset too, and a CANCEL_SURPORT broadcast must have been sent for the
        // like that was taken back.
        assertEquals(0, c3.getIsLike());
        assertEquals(0, c3.getClickGoodCount());
        assertTrue(StartApp.broadcast("com.tencent.wyp.fragment.CANCEL_SURPORT") != null);
    }

    @Test
    public void musicCommentOfSpacesIsRefused() throws Exception {
        serve(0);
        CommentListActivity list = musicCommentList();
        ((EditText) list.findViewById(R.id.et_chat)).setText("   ");
        // A text of only spaces must be stopped with the "评论不可以全是空格" dialog.
        list.findViewById(R.id.btn_send).performClick();
        StartApp.dialogWith("评论不可以全是空格");
        StartApp.settle(1000);
        RecordingHandler h = new RecordingHandler();
        new MusicCommentService().getMusicComment("f1", "m1", 1, 0, h);
        // After the pause, the server still has only c3 for song m1, so nothing was posted.
        assertEquals(1, ((MusicCommentResp) h.await().resp).getTotalCount().getValue());
    }

    /** Opens the music comment c3's detail and taps its music block: the song's comment list. */
    private static CommentListActivity musicCommentList() throws Exception {
        // Waiting for the music name makes sure the header is bound before its music block is
        // tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendsDetailsActivity.class)
                .putExtra("film_id", "f1").putExtra("comment_id", "c3");
        TrendsDetailsActivity detail = Robolectric.buildActivity(TrendsDetailsActivity.class, intent).setup().get();
        View head = ((BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.rv_detail_comments))
                .getAdapter()).getHeaderView();
        final TextView music = (TextView) head.findViewById(R.id.tv_music_name);
        StartApp.waitFor(() -> music.getText().length() > 0);
        head.findViewById(R.id.head_ll_music).performClick();
        return Robolectric.buildActivity(CommentListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    private void openMain() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private BaseTrendsFragment friendsFeed(final int size) throws Exception {
        final BaseTrendsFragment friends = Screens.fragment(activity, BaseTrendsFragment.class);
        // Callers pass 2 for the seeded feed, or 3 after a comment has been posted.
        StartApp.waitFor(() -> friends.mFriendsTrendAdapter != null && friends.mFriendsTrendAdapter.getData().size() == size);
        return friends;
    }

    private static int replies(BaseTrendsFragment friends, int index) {
        TrendsBean t = friends.mFriendsTrendAdapter.getData().get(index);
        // A row without a reply list counts as 0 replies.
        return t.getReplyListBean() == null ? 0 : t.getReplyListBean().getList().size();
    }

    /** Taps the view of the comment's row in the friends feed and returns the screen it starts. */
    private Intent tapRow(String commentId, int viewId) throws Exception {
        friendsFeed(2);
        tapRowView(commentId, viewId);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void tapRowView(String commentId, int viewId) throws Exception {
        Screens.tap(row(commentId).findViewById(viewId));
    }

    /** Taps the first reply shown under the comment's row; returns the ReplyActivity intent. */
    private Intent tapReply(final String commentId) throws Exception {
        // The reply views are added after the row is bound, so the wait has to come before child 0
        // is read.
        StartApp.waitFor(() -> ((LinearLayout) row(commentId).findViewById(R.id.ll_reply_view)).getChildCount() > 0);
        TextView reply = (TextView) ((LinearLayout) row(commentId).findViewById(R.id.ll_reply_view)).getChildAt(0)
                .findViewById(R.id.tv_reply);
        Thread.sleep(850);
        Spanned text = (Spanned) reply.getText();
        // The reply text is Spanned, and its first ReplyClickableSpan is invoked directly with the
        // reply view; that span starts ReplyActivity.
        text.getSpans(0, text.length(), ReplyClickableSpan.class)[0].onClick(reply);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private View row(String commentId) {
        BaseTrendsFragment friends = Screens.fragment(activity, BaseTrendsFragment.class);
        RecyclerView rv = (RecyclerView) friends.getView().findViewById(R.id.rv_hit_movie);
        // The list is laid out first so its rows are bound before the children are searched.
        Screens.layout(rv, 6000);
        BaseRecyclerViewAdapter<?, ?> a = (BaseRecyclerViewAdapter<?, ?>) rv.getAdapter();
        // Adapter positions count the header, so one is subtracted when there is one: the child at
        // position 3 maps to data index 2.
        int header = a.getHeaderView() == null ? 0 : 1;
        for (int i = 0; i < rv.getChildCount(); i++) {
            int index = rv.getChildAdapterPosition(rv.getChildAt(i)) - header;
            // The bounds check skips header and footer views, whose positions fall outside the
            // data.
            if (index >= 0 && index < a.getData().size() && commentId.equals(((TrendsBean) a.getData().get(index)).getCommentId())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("row " + commentId + " not bound");
    }

    private static CommentResp likes(String commentId) throws Exception {
        return (CommentResp) detailOf("f1", commentId);
    }

    private static Object detailOf(String filmId, String commentId) throws Exception {
        RecordingHandler h = new RecordingHandler();
        new TrendsServices().getCommentDetails(filmId, commentId, h);
        return h.await().resp;
    }

    /** Puts a recording proxy between the app and the server: each request's path is kept. */
    private void recordRequests() throws Exception {
        // The app's proxy port, read from http.proxyPort, leads to the real server; the recorder
        // forwards everything there.
        final int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        // Port 0 lets the system pick a free port, which is read back once the proxy has started.
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            // Proxied requests carry an absolute URI; a relative one is prefixed with localhost so
            // that getPath works in both cases.
            URL url = ex.getRequestURI().isAbsolute() ? ex.getRequestURI().toURL() : new URL("http://localhost" + ex.getRequestURI());
            requested.add(url.getPath());
            // The request is forwarded through the original proxy with the same method and body.
            HttpURLConnection c = (HttpURLConnection) url.openConnection(
                    new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
            c.setRequestMethod(ex.getRequestMethod());
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                c.setDoOutput(true);
                OutputStream o = c.getOutputStream();
                o.write(body);
                o.close();
            }
            int code = c.getResponseCode();
            // HttpURLConnection throws from getInputStream for codes of 400 and up, so those
            // bodies come from the error stream, which may be null.
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            String type = c.getContentType();
            if (type != null) {
                ex.getResponseHeaders().set("Content-Type", type);
            }
            // A length of -1 tells HttpServer to send no body, whereas 0 would mean a chunked
            // body.
            ex.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            if (reply.length > 0) {
                ex.getResponseBody().write(reply);
            }
            ex.close();
        });
        recorder.start();
        // From here on the app's requests go to the recorder instead of straight to the server.
        StartApp.proxyTo(recorder.getAddress().getPort());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reading stops at end of stream, when read returns -1, and the stream is closed
        // afterwards.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
