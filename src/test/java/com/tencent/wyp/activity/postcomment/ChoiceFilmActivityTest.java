/*
 * Drives the film-picking screen with Robolectric against the ServerRule test server for code-u1,
 * reading results from the adapters behind its RecyclerViews. Each test builds the activity, polls
 * with StartApp.waitFor until the asynchronous load fills an adapter, then clicks rows or types
 * into the search box and checks the adapter data or the intent the screen started. The first test
 * stops the server halfway through, so the second activity it builds has to fill its list without
 * the server.
 */
package com.tencent.wyp.activity.postcomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.adapter.postcomment.CommentAdapter;
import com.tencent.wyp.view.searchbox.SearchBoxView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 选择电影: films showing now (get_films), search by name, a film opens the scoring screen. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceFilmActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @Test
    public void filmsShowingNowAreListedCachedAndOneOpensTheScoringScreen() throws Exception {
        ChoiceFilmActivity screen = Robolectric.buildActivity(ChoiceFilmActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_wait_comment);
        final CommentAdapter adapter = (CommentAdapter) list.getAdapter();
        // Polls because the film list arrives asynchronously. The server returns two films showing
        // now, and Iron Orbit is at row 0.
        StartApp.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("Iron Orbit", adapter.getData().get(0).getFilmName().getValue());

        // Row 1 is River Town with id f1, so the scoring intent must carry that row's id and name,
        // plus a from_choice_film flag of 1.
        StartApp.row(list, 1).performClick();
        Intent scoring = shadowOf(screen).getNextStartedActivity();
        assertEquals(FilmScoreActivity.class.getName(), scoring.getComponent().getClassName());
        assertEquals("f1", scoring.getStringExtra("film_id"));
        assertEquals("River Town", scoring.getStringExtra("film_name"));
        assertEquals(1, scoring.getIntExtra("from_choice_film", 0));

        // With the server stopped, this second activity can only reach the same count of 2 from
        // data kept by the first load.
        server.stop();
        ChoiceFilmActivity offline = Robolectric.buildActivity(ChoiceFilmActivity.class).setup().get();
        final CommentAdapter cached = (CommentAdapter) ((RecyclerView) offline.findViewById(R.id.rv_wait_comment)).getAdapter();
        StartApp.waitFor(() -> cached.getData().size() == 2);
    }

    @Test
    public void searchFindsFilmsByNameAsOneTypes() throws Exception {
        ChoiceFilmActivity screen = Robolectric.buildActivity(ChoiceFilmActivity.class).setup().get();
        // Clicking the bar first brings up the search box. Setting its text runs the search
        // without any further click.
        screen.findViewById(R.id.rl_search_bar).performClick();
        ((SearchBoxView) screen.findViewById(R.id.ed_film_search)).setText("lantern");

        final CommentAdapter results = (CommentAdapter) ((RecyclerView) screen.findViewById(R.id.rv_search_result)).getAdapter();
        // Only one film's name contains "lantern".
        StartApp.waitFor(() -> results.getData().size() == 1);
        assertEquals("Paper Lanterns", results.getData().get(0).getFilmName().getValue());
    }

    @Test
    public void aNameWithNoMatchLeavesAnEmptyList() throws Exception {
        // Reaches the screen from the main screen's post tab, not by building the activity
        // directly.
        Activity screen = Screens.open(Screens.start("code-u1").findViewById(R.id.tab_post_icon));
        screen.findViewById(R.id.rl_search_bar).performClick();
        SearchBoxView box = screen.findViewById(R.id.ed_film_search);
        RecyclerView list = screen.findViewById(R.id.rv_search_result);
        box.setText("o");
        // "o" first fills the list with 4 child views. This makes the later empty state come from
        // "oz", not from a list that never loaded.
        StartApp.waitFor(() -> list.getChildCount() == 4);
        box.setText("oz");
        // A fixed 1000 ms wait, because an empty result has no positive condition to poll for.
        StartApp.settle(1000);
        assertEquals(0, ((CommentAdapter) list.getAdapter()).getData().size());
        // The adapter is empty, yet the list still shows exactly one child view.
        assertEquals(1, list.getChildCount());
    }
}
