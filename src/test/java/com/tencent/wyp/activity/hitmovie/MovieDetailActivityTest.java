package com.tencent.wyp.activity.hitmovie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.find.WebviewActivity;
import com.tencent.wyp.activity.postcomment.FilmScoreActivity;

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

    private static String text(MovieDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFilmScoresCountsAndOpensScoringAndTickets() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra("film_id", "f1").putExtra("film_name", "River Town").putExtra("film_buyful", 1);
        final MovieDetailActivity activity = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        final ViewPager tabs = (ViewPager) activity.findViewById(R.id.id_stickynavlayout_viewpager);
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
        stills.performItemClick(null, 2, 2);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePhotosViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(4, viewer.getStringArrayListExtra("movie_photo_list").size());

        MoviePhotosViewerActivity photos = Robolectric.buildActivity(MoviePhotosViewerActivity.class, viewer).setup().get();
        TextView count = (TextView) photos.findViewById(R.id.tv_count);
        assertEquals("3/4", count.getText().toString());
        ((ViewPager) photos.findViewById(R.id.pager)).setCurrentItem(3);
        assertEquals("4/4", count.getText().toString());
    }
}
