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
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.MusicPlayerActivity;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import server.WypServer;

/** A film's music list (f1: m1 with one comment, m2 with none), from the detail page and from scoring. */
@RunWith(RobolectricTestRunner.class)
public class MovieMusicListActivityTest {

    private WypServer server;

    @Before
    public void signIn() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        RecordingHandler h = new RecordingHandler();
        new LoginService().login("code-u1", h);
        UserInfoUtils.setSessionId(RuntimeEnvironment.getApplication(), ((LoginResp) h.await().resp).getSessionId().getValue());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MovieMusicListActivity open(int startBy) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieMusicListActivity.class)
                .putExtra("start_movie_list", startBy).putExtra("film_id", "f1").putExtra("film_name", "River Town");
        return Robolectric.buildActivity(MovieMusicListActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<MusicInfoBean> songs(RecyclerView rv) throws Exception {
        List<MusicInfoBean> data = ((BaseRecyclerViewAdapter<?, MusicInfoBean>) rv.getAdapter()).getData();
        for (int i = 0; i < 500 && data.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, data.size());
        return data;
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void songsByCommentCountAndARowPlaysThenOpensThePlayer() throws Exception {
        MovieMusicListActivity activity = open(MovieMusicListActivity.STARBY_MOVIE_DETAIL);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_music_list);
        List<MusicInfoBean> songs = songs(rv);
        assertEquals("Slow Water", songs.get(0).getmMusicName());
        assertEquals(1, songs.get(0).getCommentCount());
        assertEquals("Night Ferry", songs.get(1).getmMusicName());

        row(rv, 0).performClick();
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE", sent.get(sent.size() - 1).getAction());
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
        row(rv, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("m2", ((MusicInfoBean) shadowOf(activity).getResultIntent().getSerializableExtra("mMusicInfoBean")).getmMusicid());
        assertTrue(activity.isFinishing());
    }
}
