/*
 * Opens MovieDetailActivity for film f1 with the same three extras in every test and checks what
 * it loads: text fields and tab titles, the stills strip and the photo viewer it leads to, and
 * paging in the friends tab. The third test restarts the server on changed data with seven more
 * comments by u2, so the friends list has 8 entries and its second page arrives through the
 * footer. The loaded values appear after setup returns, so the checks wait on UI state with
 * StartApp.waitFor.
 */
package com.tencent.wyp.activity.hitmovie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.find.WebviewActivity;
import com.tencent.wyp.activity.postcomment.FilmScoreActivity;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.fragment.hitmovie.MovieDetailFriendsCommentFragment;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A film's detail page (f1, signed in as u1): introduce, score, counts, 点评 and 购票. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    /**
     * Used inside waitFor predicates; it throws if the id is missing from the layout or is not a
     * TextView.
     */
    private static String text(MovieDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFilmScoresCountsAndOpensScoringAndTickets() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra("film_id", "f1").putExtra("film_name", "River Town").putExtra("film_buyful", 1);
        final MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        final ViewPager tabs = (ViewPager) activity.findViewById(R.id.id_stickynavlayout_viewpager);
        // All six values sit in one predicate so the poll ends only once every part of the page
        // has loaded; the tab titles carry the counts, 1 friend comment and 2 in the second tab.
        StartApp.waitFor(() -> "River Town".equals(text(activity, R.id.tv_introduce_film_name))
                && "8.5".equals(text(activity, R.id.tv_introduce_film_score))
                && "2".equals(text(activity, R.id.tv_music_count))
                && "4".equals(text(activity, R.id.tv_photo_count))
                && "好友说(1)".equals(String.valueOf(tabs.getAdapter().getPageTitle(0)))
                && "影咖说(2)".equals(String.valueOf(tabs.getAdapter().getPageTitle(1))));

        activity.findViewById(R.id.linear_comment_activity_movie_detail).performClick();
        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("f1", score.getStringExtra("film_id"));

        activity.findViewById(R.id.tv_buy_ticket).performClick();
        // The ticket page starts after further work, so the started Intent is polled; waitFor
        // returns the supplier's first non-null value. Its WebTitle is the film name followed by
        // 购票.
        Intent ticket = StartApp.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(WebviewActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("River Town 购票", ticket.getStringExtra("WebTitle"));
    }

    @Test
    public void aStillOpensThePhotoViewerAtThatPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra("film_id", "f1").putExtra("film_name", "River Town").putExtra("film_buyful", 1);
        final MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        final AdapterView<?> stills = (AdapterView<?>) activity.findViewById(R.id.horizon_listview_movie_photo);
        StartApp.waitFor(() -> stills.getAdapter().getCount() == 4);
        // The view argument is null; position and id are both 2, so the viewer should open on the
        // third still.
        stills.performItemClick(null, 2, 2);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePhotosViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the whole list of 4 URLs, not only the tapped one.
        assertEquals(4, viewer.getStringArrayListExtra("movie_photo_list").size());

        MoviePhotosViewerActivity photos = Robolectric.buildActivity(MoviePhotosViewerActivity.class, viewer).setup().get();
        TextView count = (TextView) photos.findViewById(R.id.tv_count);
        // The counter is one-based: index 2 shows 3/4. After setCurrentItem(3) it reads 4/4 with
        // no wait, so the counter updates synchronously on page change.
        assertEquals("3/4", count.getText().toString());
        ((ViewPager) photos.findViewById(R.id.pager)).setCurrentItem(3);
        assertEquals("4/4", count.getText().toString());
    }

    @Test
    public void friendsTabAddsTheShortLastPageUnderTheFirst() throws Exception {
        // this test runs on changed data: u2 has written c4-c10 on f1 as well, 8 friend comments in all
        server.stop();
        server.start(data -> {
            // Seven comments c4 to c10, 1000 seconds apart: c4 at 1449824000 and c10 at
            // 1449830000, which makes c10 the newest.
            for (int i = 4; i <= 10; i++) {
                data.getJSONArray("comments").put(new JSONObject().put("comment_id", "c" + i).put("user_id", "u2")
                        .put("film_id", "f1").put("score", 70).put("comment", "More " + i)
                        .put("time", String.valueOf(1449820000 + i * 1000)).put("comment_type", 1));
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra("film_id", "f1").putExtra("film_name", "River Town").putExtra("film_buyful", 1);
        MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        MovieDetailFriendsCommentFragment friends = Screens.fragment(activity, MovieDetailFriendsCommentFragment.class);
        final RecyclerView list = friends.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The first page holds 5 of the 8 friend comments; the supplier returns the adapter only
        // once it has exactly 5 rows and null otherwise, which keeps waitFor polling.
        final BaseRecyclerViewAdapter<?, ?> rows = StartApp.waitFor(() -> list.getAdapter() != null
                && ((BaseRecyclerViewAdapter<?, ?>) list.getAdapter()).getData().size() == 5
                ? (BaseRecyclerViewAdapter<?, ?>) list.getAdapter() : null);
        final List<int[]> inserted = new ArrayList<>();
        // Records every insert range so the test can prove the next page was appended in one
        // notify rather than by a full reset.
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[] {positionStart, itemCount});
            }
        });
        // laying the whole list out binds the footer, which loads the next page (c5, c4, c1)
        StartApp.waitFor(() -> {
            Screens.layout(list, 8000);
            return rows.getData().size() != 5;
        });
        // 5 + 3 = 8 rows, newest first: c10 heads the list and c1, the oldest, closes it.
        assertEquals(8, rows.getData().size());
        assertEquals("c10", ((TrendsBean) rows.getData().get(0)).getCommentId());
        assertEquals("c1", ((TrendsBean) rows.getData().get(7)).getCommentId());
        assertEquals(1, inserted.size());
        // One insert of 3 rows starting at position 5, right after rows 0 to 4 of the first page.
        assertEquals(5, inserted.get(0)[0]);
        assertEquals(3, inserted.get(0)[1]);
    }
}
