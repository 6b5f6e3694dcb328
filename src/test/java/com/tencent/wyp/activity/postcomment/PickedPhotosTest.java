/*
 * Follows one comment's photos from picking to publishing, against the ServerRule test server for
 * code-u1. FilmScoreActivity's photo grid starts CheckPhotoActivity for a result. The test builds
 * that activity from the captured intent, checks stills in its StillPhotoFragment, and passes the
 * picker's result intent back with receiveResult. It then opens MoviePhotosViewerActivity from the
 * picked grid and deletes one photo with its close button, checking the static
 * Content.SELECT_NUMBER afterwards. Finally it reads the published trend back from the friends'
 * feed.
 */
package com.tencent.wyp.activity.postcomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.hitmovie.MoviePhotosViewerActivity;
import com.tencent.wyp.fragment.postcomment.StillPhotoFragment;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.field.FriendTrends;
import com.tencent.wyp.protocol.msg.FriendTrendsResp;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.utils.postcomment.Content;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Photos for a comment on f1 (4 stills): viewed while picking and from the scoring screen, one deleted before publishing. */
@RunWith(RobolectricTestRunner.class)
public class PickedPhotosTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @Test
    public void pickedPhotosAreViewedAndADeletedOneIsNotPublished() throws Exception {
        // Static and shared with the picker, so it is reset before anything is picked.
        Content.SELECT_NUMBER = 0;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilmScoreActivity.class)
                .putExtra("film_id", "f1").putExtra("film_name", "River Town");
        final FilmScoreActivity score = Robolectric.buildActivity(FilmScoreActivity.class, open).setup().get();
        final GridView picked = (GridView) score.findViewById(R.id.noScrollgridview);

        // three stills picked on the photo screen
        picked.performItemClick(null, 0, 0);
        Intent pick = shadowOf(score).getNextStartedActivityForResult().intent;
        CheckPhotoActivity screen = Robolectric.buildActivity(CheckPhotoActivity.class, pick).setup().get();
        final GridView stills = (GridView) Screens.fragment(screen, StillPhotoFragment.class).getView()
                .findViewById(R.id.photo_gv);
        // Film f1 has 4 stills, but the grid counts 5, one extra cell. The viewer opened from
        // position 2 gets just the 4 photo addresses.
        StartApp.waitFor(() -> stills.getAdapter().getCount() == 5);
        stills.performItemClick(null, 2, 2);
        Intent still = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoviePhotosViewerActivity.class.getName(), still.getComponent().getClassName());
        assertEquals(4, still.getStringArrayListExtra("movie_photo_list").size());
        // Checks the cells at positions 1 to 3, picking three stills.
        for (int i = 1; i <= 3; i++) {
            ((CheckBox) stills.getAdapter().getView(i, null, stills).findViewById(R.id.still_ck)).performClick();
        }
        screen.findViewById(R.id.rl_checkComplete).performClick();
        // Delivers the picker's result intent to the scoring screen, as the system would when the
        // picker finishes.
        shadowOf(score).receiveResult(pick, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(4, picked.getAdapter().getCount());

        // a photo opens the viewer at that photo
        picked.performItemClick(null, 1, 1);
        Intent view = shadowOf(score).getNextStartedActivity();
        assertEquals(MoviePhotosViewerActivity.class.getName(), view.getComponent().getClassName());
        MoviePhotosViewerActivity viewer = Robolectric.buildActivity(MoviePhotosViewerActivity.class, view).setup().get();
        // Position 1 opens at 2/3. The total is the 3 photos, not the 4 cells, which fits photos
        // at positions 0 to 2 with the extra cell last.
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_count)).getText().toString());

        // the first photo's x removes it
        picked.getAdapter().getView(0, null, picked).findViewById(R.id.image_upphote_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, picked.getAdapter().getCount());
        assertEquals(2, Content.SELECT_NUMBER);

        ((EditText) score.findViewById(R.id.et_comment)).setText("Two frames from the river");
        score.findViewById(R.id.tv_comment_send).performClick();
        // The screen finishing is the sign that the publish succeeded.
        StartApp.waitFor(score::isFinishing);
        RecordingHandler feed = new RecordingHandler();
        new TrendsServices().getFriendTrends(0, 0, 10, feed);
        FriendTrends posted = ((FriendTrendsResp) feed.await().resp).getList().getValue().get(0);
        assertEquals("Two frames from the river", posted.getComment().getValue());
        // The deleted photo is not sent: two remain, and the first sent is the still whose address
        // ends in still-f1-1.
        assertEquals(2, posted.getList().getValue().size());
        assertEquals("http://static.app.example/img/still-f1-1", posted.getList().getValue().get(0).getPhotoUrl().getValue());
    }
}
