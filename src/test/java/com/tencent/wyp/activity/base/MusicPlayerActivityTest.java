/*
 * Opens the music player for one seeded song, with u1 signed in through ServerRule. The tests
 * cover the comment count read from the server, a draft that outlives a closed screen, commenting
 * from the player's own comment list, and sending from the player itself. Sending from the player
 * finishes it, puts the comment at the top of the running home feed, and sends the add-trends
 * broadcast. After each send the server is asked for the song's total directly, so the comment is
 * shown to be stored and not only drawn on screen.
 */
package com.tencent.wyp.activity.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.trends.CommentListActivity;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.emoji.view.XhsEmoticonsKeyBoardBar;
import com.tencent.wyp.fragment.base.BaseTrendsFragment;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.service.trends.MusicCommentService;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The music player for f1's "Slow Water" (m1, one comment), signed in as u1. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    /**
     * Each call builds a new activity from the same song and film name, so a second call stands
     * for the user reopening the same song.
     */
    private static ActivityController<MusicPlayerActivity> open() {
        MusicInfoBean song = new MusicInfoBean();
        song.setmMusicid("m1");
        song.setmFilmid("f1");
        song.setmMusicName("Slow Water");
        song.setmMusicurl("http://static.app.example/media/m1.mp3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class)
                .putExtra("mMusicInfoBean", song).putExtra("mFilmName", "River Town");
        return Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
    }

    private static EditText input(MusicPlayerActivity a) {
        // The text field inside the emoji keyboard bar, where every test types its comment.
        return ((XhsEmoticonsKeyBoardBar) a.findViewById(R.id.kv_bar)).et_chat;
    }

    @Test
    public void showsCommentCountAndKeepsTheDraftPerSong() throws Exception {
        ActivityController<MusicPlayerActivity> first = open();
        final TextView count = (TextView) first.get().findViewById(R.id.tv_commentcount);
        // The count text changes only after the server's answer arrives, so the test waits for the
        // text of the one seeded comment instead of asserting at once.
        StartApp.waitFor(() -> "1点评".equals(count.getText().toString()));

        input(first.get()).setText("half a thought");
        // The first screen goes through pause, stop and destroy before the reopen. The draft read
        // next can't come from a live screen, so it must be kept for the song outside the
        // activity.
        first.pause().stop().destroy();
        assertEquals("half a thought", input(open().get()).getText().toString());
    }

    @Test
    public void commentSentFromThePlayersListIsPosted() throws Exception {
        final MusicPlayerActivity player = open().get();
        final TextView count = (TextView) player.findViewById(R.id.tv_commentcount);
        StartApp.waitFor(() -> "1点评".equals(count.getText().toString()));
        // Tapping the count only records an intent on the player's shadow. The list screen is then
        // built by hand from that intent.
        Screens.tap(count);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        final List<?> rows = ((BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rv_hit_movie))
                .getAdapter()).getData();
        // The list first loads the one seeded comment, so the send below can be seen as the row
        // count going from 1 to 2.
        StartApp.waitFor(() -> rows.size() == 1);
        ((EditText) list.findViewById(R.id.et_chat)).setText("Hummed along all day.");
        list.findViewById(R.id.btn_send).performClick();
        StartApp.waitFor(() -> rows.size() == 2);
        // The new comment sits at index 0, ahead of the seeded one.
        assertEquals("Hummed along all day.", ((TrendsBean) rows.get(0)).getComment());
        RecordingHandler h = new RecordingHandler();
        // A fresh request, made outside any screen, shows the comment reached the server: the
        // song's total is now two.
        new MusicCommentService().getMusicComment("f1", "m1", 1, 0, h);
        assertEquals(2, ((MusicCommentResp) h.await().resp).getTotalCount().getValue());
    }

    @Test
    public void sentMusicCommentIsAnnouncedAndStored() throws Exception {
        // the 首页 friends feed is running (two rows) when the comment is sent
        StartApp.launch(null);
        MainActivity main = (MainActivity) StartApp.next();
        RecyclerView rv = (RecyclerView) Screens.fragment(main, BaseTrendsFragment.class).getView()
                .findViewById(R.id.rv_hit_movie);
        @SuppressWarnings("unchecked")
        final List<TrendsBean>[] feed = new List[1];
        // The feed list is caught into the array inside the wait condition, because the adapter
        // may not be set yet. The wait ends only once the seeded two rows are in.
        StartApp.waitFor(() -> rv.getAdapter() != null
                && (feed[0] = ((BaseRecyclerViewAdapter<?, TrendsBean>) rv.getAdapter()).getData()).size() == 2);

        final MusicPlayerActivity activity = open().get();
        input(activity).setText("Lovely strings");
        activity.findViewById(R.id.btn_send).performClick();
        // Sending both finishes the player and adds a row to the feed, so the test waits for both,
        // whichever order they come in.
        StartApp.waitFor(() -> activity.isFinishing() && feed[0].size() == 3);

        // it shows at the top of the friends feed
        TrendsBean top = feed[0].get(0);
        assertEquals("Lovely strings", top.getComment());
        assertEquals("m1", top.getMusicId());
        assertEquals("River Town", top.getFilmName());
        assertEquals("Lin", top.getNickname());

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is the one checked, since the add-trends broadcast is expected
        // to be the latest.
        Intent added = sent.get(sent.size() - 1);
        assertEquals("com.tencent.wyp.fragment.ADD_TRENDS_ACTION", added.getAction());
        assertEquals("Lovely strings", ((TrendsBean) added.getSerializableExtra("mTrendsBean")).getComment());
        RecordingHandler h = new RecordingHandler();
        new MusicCommentService().getMusicComment("f1", "m1", 1, 0, h);
        assertEquals(2, ((MusicCommentResp) h.await().resp).getTotalCount().getValue());
    }
}
