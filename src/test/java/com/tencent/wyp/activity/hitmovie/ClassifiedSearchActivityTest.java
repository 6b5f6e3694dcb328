/*
 * Exercises the classified search screen two ways, by picking a genre label and by typing a film
 * name; each ends in a result list read through the results helper. The second test goes on from
 * the single typed hit to its detail Intent, then polls the search-history DAO until the pick is
 * stored and builds a new search screen to find the stored name as its only tag. Results and
 * history arrive after the triggering action, so both tests poll with StartApp.waitFor instead of
 * asserting at once.
 */
package com.tencent.wyp.activity.hitmovie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.hitmovies.MovieSearchHistoryBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.movie.SearchHistoryDao;
import com.tencent.wyp.protocol.field.MovieList;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 热门电影 → search: genre labels, typing a name, the detail and the search history tags. */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedSearchActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @SuppressWarnings("unchecked")
    private static List<MovieList> results(ClassifiedSearchActivity activity) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_fragment_classified_movie_list);
        return rv == null ? java.util.Collections.<MovieList>emptyList()
                : ((BaseRecyclerViewAdapter<?, MovieList>) rv.getAdapter()).getData();
    }

    @Test
    public void genreLabelListsItsFilms() throws Exception {
        final ClassifiedSearchActivity activity = Robolectric.buildActivity(ClassifiedSearchActivity.class).setup().get();
        // Idling the main looper runs the posted work that fills the genre labels before row 4 is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // 科幻 is the fifth genre label
        StartApp.row((RecyclerView) activity.findViewById(R.id.rv_search_by_type), 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("科幻", ((TextView) activity.findViewById(R.id.tv_title_text_activity_classified_search)).getText().toString());
        // Exactly one film falls under that genre in the served data; its name is checked next.
        StartApp.waitFor(() -> results(activity).size() == 1);
        assertEquals("Iron Orbit", results(activity).get(0).getFilmName().getValue());
    }

    @Test
    public void typedNameFindsFilmWhoseDetailIsOpenedAndKeptInHistory() throws Exception {
        final ClassifiedSearchActivity activity = Robolectric.buildActivity(ClassifiedSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_box_film_list_search)).setText("river");
        StartApp.waitFor(() -> results(activity).size() == 1);
        StartApp.row((RecyclerView) activity.findViewById(R.id.rv_fragment_classified_movie_list), 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("f1", detail.getStringExtra("film_id"));

        // stored in search_film_history; the next search page shows it as a tag
        StartApp.waitFor(() -> {
            CallbackModel<ArrayList<MovieSearchHistoryBean>> saved =
                    StartApp.answer(history -> new SearchHistoryDao().getSearchHistoryList(history::accept));
            return !saved.getResultData().isEmpty();
        });
        // A fresh activity is built so the history is read at its creation rather than taken from
        // the first screen's state.
        final ClassifiedSearchActivity again = Robolectric.buildActivity(ClassifiedSearchActivity.class).setup().get();
        StartApp.waitFor(() -> {
            ViewGroup tags = (ViewGroup) again.findViewById(R.id.id_flowlayout);
            // Exactly one tag holding the film's name shows the pick was stored once and that the
            // typed text itself was not stored.
            return tags.getChildCount() == 1 && Screens.withText(tags, "River Town") != null;
        });
    }
}
