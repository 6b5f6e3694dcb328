/*
 * Seeds film f1 with 12 stills, opens FilmScoreActivity for it and taps the add cell of its picked
 * grid. The captured intent then starts CheckPhotoActivity, whose StillPhotoFragment grid must
 * load all stills across pages and stop the pick at nine. The nine chosen stills are returned in
 * order and handed back to the scoring screen, which leaves Content.SELECT_NUMBER at 9.
 */
package com.tencent.wyp.fragment.postcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.postcomment.CheckPhotoActivity;
import com.tencent.wyp.activity.postcomment.FilmScoreActivity;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.utils.postcomment.Content;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Picking stills of f1 (given 12 stills here) for a comment from the scoring screen's add cell. */
@RunWith(RobolectricTestRunner.class)
public class StillPhotoFragmentTest {

    /**
     * The server is started inside the test by server.start, after the seed data is edited.
     */
    @Rule
    public final ServerRule server = ServerRule.onChangedSeed("code-u1");

    @SuppressWarnings("unchecked")
    @Test
    public void allStillsArePagedInAndThePickStopsAtNine() throws Exception {
        // The seed is changed so the first film has 12 stills, more than one page, which exercises
        // the paging.
        server.start(data -> data.getJSONArray("films").getJSONObject(0).put("stills", 12));
        // SELECT_NUMBER is a static field that outlives a single test, so it is set to zero for a
        // known starting count.
        Content.SELECT_NUMBER = 0;

        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilmScoreActivity.class)
                .putExtra("film_id", "f1").putExtra("film_name", "River Town");
        FilmScoreActivity score = Robolectric.buildActivity(FilmScoreActivity.class, open).setup().get();
        GridView picked = (GridView) score.findViewById(R.id.noScrollgridview);
        // With nothing picked yet, position 0 of the grid is the add cell that starts the photo
        // picker.
        picked.performItemClick(null, 0, 0);
        Intent pick = shadowOf(score).getNextStartedActivityForResult().intent;
        assertEquals(CheckPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // Robolectric only records started activities, so the picker is built by hand from the
        // captured intent.
        CheckPhotoActivity screen = Robolectric.buildActivity(CheckPhotoActivity.class, pick).setup().get();

        // the camera/album cell, then all 12 stills in order, none skipped between pages
        final GridView grid = (GridView) Screens.fragment(screen, StillPhotoFragment.class).getView()
                .findViewById(R.id.photo_gv);
        StartApp.waitFor(() -> grid.getAdapter().getCount() == 13);
        // After settling, the count is checked again so that late page replies adding duplicate
        // stills are caught.
        StartApp.settle(300);
        assertEquals(13, grid.getAdapter().getCount());
        // Positions 1 to 10 are ten stills, one more than the limit of nine.
        for (int i = 1; i <= 10; i++) {
            box(grid, i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("超过可选张数", ShadowToast.getTextOfLatestToast());
        // The tenth click is refused: a toast appears and the box stays unchecked.
        assertFalse(box(grid, 10).isChecked());

        screen.findViewById(R.id.rl_checkComplete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<PublishMoviePhotoBean> chosen = (ArrayList<PublishMoviePhotoBean>) shadowOf(screen)
                .getResultIntent().getSerializableExtra("mMoviePhotoBeanList");
        assertEquals(9, chosen.size());
        for (int i = 0; i < 9; i++) {
            // Positions 1 to 9 in the grid hold stills 0 to 8, so the order is kept and no still
            // is skipped.
            assertEquals("http://static.app.example/img/still-f1-" + i, chosen.get(i).getPhotoUrl());
        }
        // The result goes back through the original pick intent, and the scoring screen then
        // counts nine selected photos.
        shadowOf(score).receiveResult(pick, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(9, Content.SELECT_NUMBER);
    }

    /**
     * Passes a null convertView, so the adapter has no view to reuse and binds a new row from its
     * current state. A checked-state read therefore shows what the adapter holds.
     */
    private static CheckBox box(GridView grid, int position) {
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.still_ck);
    }
}
