/*
 * Opens the music list for film f1 through the open helper in one of two start modes,
 * STARBY_MOVIE_DETAIL or STARBY_POST_COMMENT, and the mode decides what a row tap does. From the
 * detail page a tap broadcasts a play action and only later starts MusicPlayerActivity. From
 * scoring it sets an OK result carrying the chosen song and finishes. The songs helper waits for
 * the list and pins it to exactly two entries.
 */
package com.tencent.wyp.activity.hitmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MusicPlayerActivity;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** A film's music list (f1: m1 with one comment, m2 with none), from the detail page and from scoring. */
@RunWith(RobolectricTestRunner.class)
public class MovieMusicListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    /**
     * startBy goes into start_movie_list; film_id and film_name are the same in both tests.
     */
    private static MovieMusicListActivity open(int startBy) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieMusicListActivity.class)
                .putExtra("start_movie_list", startBy).putExtra("film_id", "f1").putExtra("film_name", "River Town");
        return Robolectric.buildActivity(MovieMusicListActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<MusicInfoBean> songs(RecyclerView rv) throws Exception {
        List<MusicInfoBean> data = ((BaseRecyclerViewAdapter<?, MusicInfoBean>) rv.getAdapter()).getData();
        StartApp.waitFor(() -> data.size() >= 2);
        assertEquals(2, data.size());
        return data;
    }

    @Test
    public void songsByCommentCountAndARowPlaysThenOpensThePlayer() throws Exception {
        MovieMusicListActivity activity = open(MovieMusicListActivity.STARBY_MOVIE_DETAIL);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_music_list);
        List<MusicInfoBean> songs = songs(rv);
        // Songs are ordered by comment count, so the song with one comment comes before the one
        // with none.
        assertEquals("Slow Water", songs.get(0).getmMusicName());
        assertEquals(1, songs.get(0).getCommentCount());
        assertEquals("Night Ferry", songs.get(1).getmMusicName());

        StartApp.row(rv, 0).performClick();
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, since earlier ones may already be on record.
        assertEquals("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE", sent.get(sent.size() - 1).getAction());
        // Right after the tap no activity has started; the player opens only after a delay, so the
        // main looper is advanced 800 ms before the next look.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("m1", ((MusicInfoBean) player.getSerializableExtra("mMusicInfoBean")).getmMusicid());
    }

    @Test
    public void fromScoringARowReturnsTheSong() throws Exception {
        MovieMusicListActivity activity = open(MovieMusicListActivity.STARBY_POST_COMMENT);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_music_list);
        songs(rv);
        // Row 1 is the second song, m2, so the result cannot match by always returning the first
        // row.
        StartApp.row(rv, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("m2", ((MusicInfoBean) shadowOf(activity).getResultIntent().getSerializableExtra("mMusicInfoBean")).getmMusicid());
        assertTrue(activity.isFinishing());
    }
}
