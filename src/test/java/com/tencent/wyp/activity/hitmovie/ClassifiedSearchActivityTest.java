package com.tencent.wyp.activity.hitmovie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.db.movie.SearchHistoryDao;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.field.MovieList;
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

import java.util.List;
import java.util.concurrent.Callable;

import server.WypServer;

/** 热门电影 → search: genre labels, typing a name, the detail and the search history tags. */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedSearchActivityTest {

    private WypServer server;

    @Before
    public void signIn() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        Context app = RuntimeEnvironment.getApplication();
        RecordingHandler h = new RecordingHandler();
        new LoginService().login("code-u1", h);
        LoginResp login = (LoginResp) h.await().resp;
        UserInfoUtils.setSessionId(app, login.getSessionId().getValue());
        UserInfoUtils.setOpenId(app, login.getOpenid().getValue());
        WypApplication.initData(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static View bound(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static List<MovieList> results(ClassifiedSearchActivity activity) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_fragment_classified_movie_list);
        return rv == null ? java.util.Collections.<MovieList>emptyList()
                : ((BaseRecyclerViewAdapter<?, MovieList>) rv.getAdapter()).getData();
    }

    @Test
    public void genreLabelListsItsFilms() throws Exception {
        final ClassifiedSearchActivity activity = Robolectric.buildActivity(ClassifiedSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 科幻 is the fifth genre label
        bound((RecyclerView) activity.findViewById(R.id.rv_search_by_type), 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("科幻", ((TextView) activity.findViewById(R.id.tv_title_text_activity_classified_search)).getText().toString());
        waitFor(() -> results(activity).size() == 1);
        assertEquals("Iron Orbit", results(activity).get(0).getFilmName().getValue());
    }

    @Test
    public void typedNameFindsFilmWhoseDetailIsOpenedAndKeptInHistory() throws Exception {
        final ClassifiedSearchActivity activity = Robolectric.buildActivity(ClassifiedSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_box_film_list_search)).setText("river");
        waitFor(() -> results(activity).size() == 1);
        bound((RecyclerView) activity.findViewById(R.id.rv_fragment_classified_movie_list), 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("f1", detail.getStringExtra("film_id"));

        // stored in search_film_history; the next search page shows it as a tag
        final List<Object> saved = new java.util.ArrayList<>();
        waitFor(() -> {
            new SearchHistoryDao().getSearchHistoryList(result -> saved.addAll(result.getResultData()));
            for (int i = 0; i < 20 && saved.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return !saved.isEmpty();
        });
        final ClassifiedSearchActivity again = Robolectric.buildActivity(ClassifiedSearchActivity.class).setup().get();
        waitFor(() -> {
            ViewGroup tags = (ViewGroup) again.findViewById(R.id.id_flowlayout);
            return tags.getChildCount() == 1 && ReportActivityTest.withText(tags, "River Town") != null;
        });
    }
}
