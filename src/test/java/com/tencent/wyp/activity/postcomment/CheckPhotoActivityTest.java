/*
 * Tests the photo picker for a new comment. The first test posts two comments on f4 with six
 * photos each and opens the picker with eight photos already chosen. It waits until all twelve hot
 * photos are listed, checks that only one more can be picked, that unpicking frees the slot, and
 * that the result holds nine photos. The second opens the picker with nothing chosen, takes a
 * camera picture through the chooser dialog, and checks the returned photo has a non-empty file.
 * Content.SELECT_NUMBER is static shared state, set to the already-chosen count before each screen
 * is built.
 */
package com.tencent.wyp.activity.postcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.postcomment.IssueCommentPhotoBean;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.fragment.postcomment.HeatmapFragment;
import com.tencent.wyp.fragment.postcomment.StillPhotoFragment;
import com.tencent.wyp.utils.postcomment.Content;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

/** Picking hot photos (get_film_source) for a comment, up to 9 photos in all. */
@RunWith(RobolectricTestRunner.class)
public class CheckPhotoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    /** Another user's comment on f4 sharing six photos. */
    private static void commentWithSixPhotos(String identification) throws Exception {
        // Posts one comment on f4 from the user given by identification, with six open photos
        // numbered 0..5 attached before it is sent.
        SendContentBean bean = StartApp.comment(identification, "f4", "Old Harbour", "Six pictures from the harbour", 0, 3);
        ArrayList<IssueCommentPhotoBean> photos = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            IssueCommentPhotoBean p = new IssueCommentPhotoBean();
            p.setPhotoUrl("http://static.app.example/photo/" + identification + "-" + i);
            p.setSeqno(i);
            p.setIsOpen(1);
            photos.add(p);
        }
        bean.setIssueCommentPhoto(photos);
        StartApp.post(bean);
    }

    private static CheckBox box(GridView grid, int position) {
        // Calling getView with a null convertView builds the cell for that position, so its check
        // box can be clicked without the grid being laid out.
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.still_ck);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void allHotPhotosArePagedInAndThePickIsCappedAtNine() throws Exception {
        commentWithSixPhotos("h1");
        commentWithSixPhotos("h2");
        ArrayList<PublishMoviePhotoBean> onScreen = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            PublishMoviePhotoBean p = new PublishMoviePhotoBean();
            p.setPhotoUrl("http://static.app.example/img/still-f4-" + i);
            onScreen.add(p);
        }
        // Eight photos are already chosen; with the cap of nine, exactly one hot photo can still
        // be picked.
        Content.SELECT_NUMBER = onScreen.size();
        Intent intent = new Intent(app, CheckPhotoActivity.class).putExtra("film_id", "f4")
                .putExtra("startactivity", 2).putExtra("mMoviePhotoBeanList", onScreen);
        CheckPhotoActivity screen = Robolectric.buildActivity(CheckPhotoActivity.class, intent).setup().get();

        HeatmapFragment heat = Screens.fragment(screen, HeatmapFragment.class);
        final GridView grid = heat.getView().findViewById(R.id.photo_gv);
        // Two comments × six photos = 12 cells, once all pages have loaded.
        StartApp.waitFor(() -> grid.getAdapter().getCount() == 12);

        CheckBox first = box(grid, 0);
        first.performClick();
        // The 8 chosen photos plus the first pick make 9, so this pick would be the tenth. It must
        // be refused and left unchecked.
        CheckBox tenth = box(grid, 1);
        tenth.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tenth.isChecked());
        // getHeatSelectData holds 9, the 8 passed in plus one, while check_num counts only the 1
        // picked in this grid.
        assertEquals(9, heat.getHeatSelectData().size());
        assertEquals("1", ((TextView) screen.findViewById(R.id.check_num)).getText().toString());

        // Unpicking the first box drops the count to 0 and frees the ninth slot for the other box.
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ((TextView) screen.findViewById(R.id.check_num)).getText().toString());
        tenth.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Completing returns RESULT_OK with the combined list. The hot photo is appended at index
        // 8, after the eight passed in, and differs from the first entry.
        screen.findViewById(R.id.rl_checkComplete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<PublishMoviePhotoBean> picked = (ArrayList<PublishMoviePhotoBean>) shadowOf(screen)
                .getResultIntent().getSerializableExtra("mMoviePhotoBeanList");
        assertEquals(9, picked.size());
        assertTrue(picked.get(8).getPhotoUrl().endsWith("/0"));
        assertFalse(picked.get(8).getPhotoUrl().equals(picked.get(0).getPhotoUrl()));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void photoTakenWithTheCameraIsSavedAndAdded() throws Exception {
        // Mounts external storage so the captured image can be written to a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Nothing is chosen yet for this screen.
        Content.SELECT_NUMBER = 0;
        Intent intent = new Intent(app, CheckPhotoActivity.class).putExtra("film_id", "f1")
                .putExtra("startactivity", 2).putExtra("mMoviePhotoBeanList", new ArrayList<PublishMoviePhotoBean>());
        CheckPhotoActivity screen = Robolectric.buildActivity(CheckPhotoActivity.class, intent).setup().get();

        StillPhotoFragment stills = Screens.fragment(screen, StillPhotoFragment.class);
        final GridView grid = stills.getView().findViewById(R.id.photo_gv);
        // Cell 0 of the stills grid opens the chooser dialog with a 拍照 option; the click is made
        // only once the listener exists.
        StartApp.waitFor(() -> grid.getOnItemClickListener() != null);
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40×30 bitmap is returned as the camera's data extra.
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));

        // The camera result alone finishes the picker with RESULT_OK, without the complete button
        // being clicked.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<PublishMoviePhotoBean> picked = (ArrayList<PublishMoviePhotoBean>) shadowOf(screen)
                .getResultIntent().getSerializableExtra("mMoviePhotoBeanList");
        assertEquals(1, picked.size());
        // The photo's image path must name a non-empty file, which shows the bitmap was written to
        // storage.
        assertTrue(new File(picked.get(0).getImagePath()).length() > 0);
    }
}
