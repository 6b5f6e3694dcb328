package com.tencent.wyp.activity.postcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.adapter.postcomment.CommentAdapter;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.searchbox.SearchBoxView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.WypServer;

/** 选择电影: films showing now (get_films), search by name, a film opens the scoring screen. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceFilmActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WypServer server;

    @Before
    public void setUp() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        RecordingHandler login = new RecordingHandler();
        new LoginService().login("code-u1", login);
        UserInfoUtils.setSessionId(app, ((LoginResp) login.await().resp).getSessionId().getValue());
        WypDbDao.initializeInstance(new WypDBHelper(app, "o1"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void filmsShowingNowAreListedCachedAndOneOpensTheScoringScreen() throws Exception {
        ChoiceFilmActivity screen = Robolectric.buildActivity(ChoiceFilmActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_wait_comment);
        final CommentAdapter adapter = (CommentAdapter) list.getAdapter();
        await(() -> adapter.getData().size() == 2);
        assertEquals("Iron Orbit", adapter.getData().get(0).getFilmName().getValue());

        layOut(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent scoring = shadowOf(screen).getNextStartedActivity();
        assertEquals(FilmScoreActivity.class.getName(), scoring.getComponent().getClassName());
        assertEquals("f1", scoring.getStringExtra("film_id"));
        assertEquals("River Town", scoring.getStringExtra("film_name"));
        assertEquals(1, scoring.getIntExtra("from_choice_film", 0));

        server.stop();
        ChoiceFilmActivity offline = Robolectric.buildActivity(ChoiceFilmActivity.class).setup().get();
        final CommentAdapter cached = (CommentAdapter) ((RecyclerView) offline.findViewById(R.id.rv_wait_comment)).getAdapter();
        await(() -> cached.getData().size() == 2);
    }

    @Test
    public void searchFindsFilmsByNameAsOneTypes() throws Exception {
        ChoiceFilmActivity screen = Robolectric.buildActivity(ChoiceFilmActivity.class).setup().get();
        screen.findViewById(R.id.rl_search_bar).performClick();
        ((SearchBoxView) screen.findViewById(R.id.ed_film_search)).setText("lantern");

        final CommentAdapter results = (CommentAdapter) ((RecyclerView) screen.findViewById(R.id.rv_search_result)).getAdapter();
        await(() -> results.getData().size() == 1);
        assertEquals("Paper Lanterns", results.getData().get(0).getFilmName().getValue());
    }
}
