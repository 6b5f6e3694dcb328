/*
 * Opens the comment detail screen directly from a film id and a comment id, as an outside entry
 * would, and checks what it shows and does as u1. The open helper builds and fully starts the
 * activity. The head helper reaches the comment block, which lives in the adapter's header view
 * while getData() holds only the replies. The tests check server state by fetching it again
 * through TrendsServices and RecordingHandler, so a change drawn only on screen does not pass. The
 * three cases are a like, following the music block to its comment list, and a refused reply
 * followed by paging through all replies.
 */
package com.tencent.wyp.activity.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.trends.ReplyBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comment detail opened with film_id + comment_id (push, messages, deep link), signed in as u1. */
@RunWith(RobolectricTestRunner.class)
public class TrendsDetailsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    /** The detail as a push, a message or a deep link opens it: by film_id and comment_id. */
    private static TrendsDetailsActivity open(String filmId, String commentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendsDetailsActivity.class)
                .putExtra("film_id", filmId).putExtra("comment_id", commentId);
        // setup() takes the activity through create, start and resume, so the detail load has
        // already been started when this returns.
        return Robolectric.buildActivity(TrendsDetailsActivity.class, intent).setup().get();
    }

    /** The comment block above the replies. */
    private static View head(TrendsDetailsActivity activity) {
        // Because the comment sits in the header, data counts in these tests count replies only.
        return ((BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_detail_comments))
                .getAdapter()).getHeaderView();
    }

    @Test
    public void detailByIdsShowsTheCommentAndLikes() throws Exception {
        View head = head(open("f2", "c2"));
        TextView comment = (TextView) head.findViewById(R.id.tv_film_comment);
        // The comment text is filled in asynchronously, so an empty text means the load has not
        // answered yet.
        StartApp.waitFor(() -> comment.getText().length() > 0);
        assertEquals("Good effects, thin story.", comment.getText().toString());

        head.findViewById(R.id.tv_like_count).performClick();
        // The detail is fetched from the server again until its like count reaches 2, which proves
        // the tap was sent; returning null keeps the wait polling.
        CommentResp detail = StartApp.waitFor(() -> {
            RecordingHandler h = new RecordingHandler();
            new TrendsServices().getCommentDetails("f2", "c2", h);
            CommentResp r = (CommentResp) h.await().resp;
            return r.getSurportCount().getValue() == 2 ? r : null;
        });
        assertEquals(2, (int) detail.getSurportCount().getValue());
    }

    @Test
    public void musicBlockOpensTheMusicCommentList() throws Exception {
        TrendsDetailsActivity activity = open("f1", "c3");
        View head = head(activity);
        TextView music = (TextView) head.findViewById(R.id.tv_music_name);
        StartApp.waitFor(() -> music.getText().length() > 0);
        head.findViewById(R.id.head_ll_music).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is used to build CommentListActivity, since Robolectric only records
        // the start.
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, next).setup().get();
        BaseRecyclerViewAdapter<?, ?> rows = (BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) list
                .findViewById(R.id.rv_hit_movie)).getAdapter();
        StartApp.waitFor(() -> !rows.getData().isEmpty());
        assertEquals(1, rows.getData().size());
        // The list contains just c3, the music comment whose detail was opened.
        assertEquals("c3", ((TrendsBean) rows.getData().get(0)).getCommentId());
    }

    @Test
    public void refusedReplySentBeforeAGoodOneIsTakenBackAndLoadMoreShowsEachReplyOnce() throws Exception {
        String u3 = Screens.session("code-u3");
        // With the one seeded reply plus these 11, c1 has 12 replies on the server; the good reply
        // below makes 13, and the refused one adds none.
        for (int i = 1; i <= 11; i++) { // c1: "Agreed!" and 11 more, 12 replies
            Screens.call("comment/add_reply", u3, new JSONObject().put("film_id", "f1").put("comment_id", "c1")
                    .put("content", "Reply " + i));
        }
        TrendsDetailsActivity detail = open("f1", "c1");
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.rv_detail_comments);
        BaseRecyclerViewAdapter<?, ?> rows = (BaseRecyclerViewAdapter<?, ?>) rv.getAdapter();
        // The first page shows 5 of the replies.
        StartApp.waitFor(() -> rows.getData().size() == 5);
        // the seed's sensitive word: the server refuses the first reply
        EditText input = (EditText) detail.findViewById(R.id.et_chat);
        // Both replies are sent back to back, so the refused one is still pending when the good
        // one goes out, and only the refused row may be taken back.
        input.setText("such a badword here");
        detail.findViewById(R.id.btn_send).performClick();
        input.setText("A fine reply");
        detail.findViewById(R.id.btn_send).performClick();
        StartApp.settle(2000);
        // scrolling to the end loads the next pages (offset 5, then 10)
        StartApp.waitFor(() -> {
            // Each pass lays the list out so that its end is reached and the next page is
            // requested; pages at offsets 5 and 10 give 5, 10, then 13 rows.
            Screens.layout(rv, 6000);
            return rows.getData().size() >= 13;
        });
        // An exact count of 13 also catches a reply shown twice, for example the locally added one
        // repeated by a later page.
        assertEquals(13, rows.getData().size());
        for (Object reply : rows.getData()) {
            assertTrue(!((ReplyBean) reply).getContent().contains("badword"));
        }
        ReplyBean fine = (ReplyBean) rows.getData().get(12);
        // The good reply is last, at index 12, and holds a non-empty server id, so the local row
        // was matched to the server's answer.
        assertEquals("A fine reply", fine.getContent());
        assertTrue(fine.getReplyId().length() > 0);
        // The header's reply count has to agree with the 13 rows.
        assertEquals("13", ((TextView) head(detail).findViewById(R.id.tv_reply_count)).getText().toString());
    }
}
