/*
 * Reaches the photo wall from film f2's detail page and taps into both of its grids. It waits for
 * the detail page's photo count, captures the wall Intent and builds CheckPhotoActivity from it,
 * then checks that the bottom bar is hidden. The stills grid opens MoviePhotosViewerActivity with
 * every URL and the tapped index. The hot-photo grid opens ShowImageActivity with the whole
 * comment bean that holds the photo.
 */
package com.tencent.wyp.activity.hitmovie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.postcomment.CheckPhotoActivity;
import com.tencent.wyp.activity.trends.ShowImageActivity;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.fragment.postcomment.HeatmapFragment;
import com.tencent.wyp.fragment.postcomment.StillPhotoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo wall of f2 (3 stills; c2 shares one photo), opened from the film detail: view only. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @Test
    public void stillsAndHotPhotosOpenTheirViewers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra("film_id", "f2").putExtra("film_name", "Iron Orbit").putExtra("film_buyful", 1);
        final MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        // Waiting for the count of 3 ensures the detail data has loaded before the photo row is
        // clicked.
        StartApp.waitFor(() -> "3".equals(((TextView) detail.findViewById(R.id.tv_photo_count)).getText().toString()));

        detail.findViewById(R.id.rl_photo_text_activity).performClick();
        Intent wall = shadowOf(detail).getNextStartedActivity();
        assertEquals(CheckPhotoActivity.class.getName(), wall.getComponent().getClassName());
        CheckPhotoActivity screen = Robolectric.buildActivity(CheckPhotoActivity.class, wall).setup().get();
        // The bottom bar is GONE when the wall is entered from the film detail page.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_bottomview).getVisibility());

        // Both fragments use the same grid id photo_gv, so each grid is looked up inside its own
        // fragment's view rather than from the activity.
        final GridView stills = (GridView) Screens.fragment(screen, StillPhotoFragment.class).getView()
                .findViewById(R.id.photo_gv);
        StartApp.waitFor(() -> stills.getAdapter().getCount() == 3);
        // Position 1 is the second still; both its URL and index 1 must reach the viewer.
        stills.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoviePhotosViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(3, viewer.getStringArrayListExtra("movie_photo_list").size());
        assertEquals("http://static.app.example/img/still-f2-1", viewer.getStringArrayListExtra("movie_photo_list").get(1));
        // The default -1 makes a missing position extra fail.
        assertEquals(1, viewer.getIntExtra("current_photo_position", -1));

        final GridView hot = (GridView) Screens.fragment(screen, HeatmapFragment.class).getView()
                .findViewById(R.id.photo_gv);
        // f2's data has a single hot photo, the one shared by comment c2.
        StartApp.waitFor(() -> hot.getAdapter().getCount() == 1);
        hot.performItemClick(null, 0, 0);
        Intent show = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        // The extra carries the whole comment bean; its text and its first photo's URL are
        // checked.
        TrendsBean comment = (TrendsBean) show.getSerializableExtra("mTrendsBean");
        assertEquals("Good effects, thin story.", comment.getComment());
        assertEquals("http://static.app.example/img/c2-0/0", comment.getPublishMoviePhotoBeanList().get(0).getPhotoUrl());
    }
}
