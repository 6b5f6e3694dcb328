/*
 * Exercises the rating-and-comment screen with Robolectric against the ServerRule test server for
 * code-u1. The open helper builds the activity with the extras the film picker sends. Tests then
 * set the rating bar and comment text, press send and watch the ADD_TRENDS broadcast, the next
 * started activity or the latest dialog. newestInFriendsFeed reads back what the server stored, so
 * published scores, comments and music ids are checked on the server side as well as on screen.
 */
package com.tencent.wyp.activity.postcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.hitmovie.MovieMusicListActivity;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.field.FriendTrends;
import com.tencent.wyp.protocol.msg.FriendTrendsResp;
import com.tencent.wyp.service.trends.TrendsServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Rating and writing a comment on a film and publishing it (issue_comment). */
@RunWith(RobolectricTestRunner.class)
public class FilmScoreActivityTest {

    /**
     * The screen sends this broadcast after a successful publish. Tests poll StartApp.broadcast
     * for it, and a null result means nothing was published.
     */
    private static final String ADD_TRENDS = "com.tencent.wyp.fragment.ADD_TRENDS_ACTION";

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    /** Opens the screen as ChoiceFilmActivity does and waits for query_is_score. */
    private static ActivityController<FilmScoreActivity> open(String filmId, String filmName) throws Exception {
        // The cover image extra is built from the film id, so film f1 gets an address ending in
        // cover-f1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmScoreActivity.class)
                .putExtra("film_id", filmId).putExtra("film_name", filmName)
                .putExtra("from_choice_film", 1)
                .putExtra("film_img", "http://static.app.example/img/cover-" + filmId);
        ActivityController<FilmScoreActivity> c = Robolectric.buildActivity(FilmScoreActivity.class, intent).setup();
        StartApp.settle(1000);
        // Returns the controller rather than the activity, so the draft test can drive pause, stop
        // and destroy itself.
        return c;
    }

    private static FriendTrends newestInFriendsFeed() throws Exception {
        RecordingHandler feed = new RecordingHandler();
        // RecordingHandler turns the asynchronous feed call into a blocking await. get(0) takes
        // the first item as the newest and fails if the feed is empty.
        new TrendsServices().getFriendTrends(0, 0, 10, feed);
        return ((FriendTrendsResp) feed.await().resp).getList().getValue().get(0);
    }

    @Test
    public void ratedCommentIsPublishedAndTheAppReturnsHome() throws Exception {
        FilmScoreActivity screen = open("f1", "River Town").get();
        ((RatingBar) screen.findViewById(R.id.room_ratingbar)).setProgress(8);
        assertEquals("值得一看", ((TextView) screen.findViewById(R.id.tv_film_description)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_comment)).setText("河边的镜头很美");

        screen.findViewById(R.id.tv_comment_send).performClick();
        // Publishing is asynchronous, so the test waits for the broadcast before reading its
        // mTrendsBean extra.
        StartApp.waitFor(() -> StartApp.broadcast(ADD_TRENDS) != null);

        TrendsBean added = (TrendsBean) StartApp.broadcast(ADD_TRENDS).getSerializableExtra("mTrendsBean");
        assertEquals("河边的镜头很美", added.getComment());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // After publishing, the screen starts the home activity with start_for 10001 and finishes
        // itself.
        assertEquals(10001, home.getIntExtra("start_for", 0));
        assertTrue(screen.isFinishing());
        FriendTrends posted = newestInFriendsFeed();
        assertEquals("河边的镜头很美", posted.getComment().getValue());
        assertEquals(80, posted.getScore().getValue());
    }

    @Test
    public void textShorterThanFourCharactersIsRefused() throws Exception {
        FilmScoreActivity screen = open("f1", "River Town").get();
        ((EditText) screen.findViewById(R.id.et_comment)).setText("好看啊");

        screen.findViewById(R.id.tv_comment_send).performClick();
        // Idles the main looper so the dialog posted by the click exists before ShadowDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // 好看啊 is three characters, one short of the four-character minimum the dialog states.
        assertTrue(Screens.withText(dialog.getWindow().getDecorView(), "影评内容至少4个字，请补充后再发表") != null);
        assertNull(StartApp.broadcast(ADD_TRENDS));
    }

    @Test
    public void draftIsRestoredWhenTheScreenReopens() throws Exception {
        ActivityController<FilmScoreActivity> first = open("f3", "Draft Film");
        ((EditText) first.get().findViewById(R.id.et_comment)).setText("还没写完的影评");
        // After the full teardown, the text can only come back from a draft stored outside the
        // activity and found again through the same film id f3.
        first.pause().stop().destroy();

        FilmScoreActivity again = open("f3", "Draft Film").get();
        assertEquals("还没写完的影评", ((EditText) again.findViewById(R.id.et_comment)).getText().toString());
    }

    @Test
    public void filmAlreadyRatedShowsItsPanel() throws Exception {
        // Posts a comment with score 70 on f2 before the screen opens. The startup check then
        // finds the film already rated and shows rl_iscomment instead of ll_notcomment.
        StartApp.post(StartApp.comment("n1777777", "f2", "Iron Orbit", "Rated this one before", 70, 1));

        final FilmScoreActivity screen = open("f2", "Iron Orbit").get();
        StartApp.waitFor(() -> screen.findViewById(R.id.rl_iscomment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_notcomment).getVisibility());
    }

    @Test
    public void musicAddedThenRemovedIsNotSent() throws Exception {
        FilmScoreActivity screen = open("f1", "River Town").get();
        // The music button starts the music list. The picker itself is never run: receiveResult
        // hands back a MusicInfoBean under mMusicInfoBean as if it had been chosen.
        screen.findViewById(R.id.img_film_score_music).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieMusicListActivity.class.getName(), picker.getComponent().getClassName());
        MusicInfoBean music = new MusicInfoBean();
        music.setmMusicid("m1");
        music.setmMusicName("Slow Water");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("mMusicInfoBean", music));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_music).getVisibility());

        // The close button removes the chosen music before sending, so the server must store an
        // empty music id.
        screen.findViewById(R.id.image_upmusic_close).performClick();
        ((EditText) screen.findViewById(R.id.et_comment)).setText("配乐不重要，故事好");
        screen.findViewById(R.id.tv_comment_send).performClick();
        StartApp.waitFor(() -> StartApp.broadcast(ADD_TRENDS) != null);

        assertTrue(newestInFriendsFeed().getMusicId().getValue().isEmpty());
    }
}
