/*
 * Tests the local album picker with Robolectric, replacing the media store with PhoneImages.
 * PhoneImages is a ContentProvider whose query returns whatever cursor the test put in its static
 * rows field. The @Before method fills three image rows across two buckets and registers the
 * provider under MediaStore.AUTHORITY. It also resets the static Content.SELECT_NUMBER so no
 * earlier value carries over. The test then switches albums, opens one photo full size, checks it
 * and reads the result the picker returns.
 */
package com.tencent.wyp.activity.postcomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.utils.postcomment.Content;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Picking photos from the phone's albums (MediaStore) and viewing one full size. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumActivityTest {

    /** The phone's media store, holding the image rows a test sets. */
    public static class PhoneImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The test sets it before
         * registering the provider.
         */
        static MatrixCursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // All query arguments are ignored and every row is returned. So any narrowing to one
            // album happens in the activity, not here.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining overrides return fixed values; the picker's reads go through query.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }


    @Before
    public void phoneHasTwoAlbums() {
        MatrixCursor images = new MatrixCursor(new String[] {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA});
        // Two rows are in bucket b1 (Camera) and one in b2 (Screenshots), so the all-photos grid
        // starts with 3 cells.
        images.addRow(new Object[] {1, "b1", "Camera", "/sdcard/DCIM/Camera/a.jpg"});
        images.addRow(new Object[] {2, "b1", "Camera", "/sdcard/DCIM/Camera/b.jpg"});
        images.addRow(new Object[] {3, "b2", "Screenshots", "/sdcard/Pictures/Screenshots/s.jpg"});
        PhoneImages.rows = images;
        // Registering under the media store authority makes the activity's MediaStore image
        // queries resolve to PhoneImages.
        Robolectric.buildContentProvider(PhoneImages.class).create(MediaStore.AUTHORITY);
        Content.SELECT_NUMBER = 0;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void photoPickedFromAnAlbumIsReturnedAndOpensFullSize() {
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.local_album_gv);
        assertEquals(3, grid.getAdapter().getCount());

        album.findViewById(R.id.local_album).performClick();
        ListView albums = album.findViewById(R.id.album_listv);
        // 3 entries: an all-pictures entry (所有图片) first, then one per bucket.
        assertEquals(3, albums.getAdapter().getCount());
        View first = albums.getAdapter().getView(0, null, albums);
        assertEquals("所有图片", ((TextView) first.findViewById(R.id.album_name)).getText().toString());
        View second = albums.getAdapter().getView(1, null, albums);
        // Screenshots sits at position 1, ahead of Camera, although Camera's rows come first in
        // the cursor.
        assertEquals("Screenshots", ((TextView) second.findViewById(R.id.album_name)).getText().toString());
        albums.performItemClick(second, 1, 1);
        // After choosing Screenshots, the grid holds only s.jpg.
        assertEquals(1, grid.getAdapter().getCount());

        // Tapping the cell itself, not its check box, opens the full-size viewer. The viewer
        // counts 1/1 because the album now has one photo.
        grid.performItemClick(null, 0, 0);
        Intent scale = shadowOf(album).getNextStartedActivity();
        assertEquals(ScaleImageActivity.class.getName(), scale.getComponent().getClassName());
        ScaleImageActivity viewer = Robolectric.buildActivity(ScaleImageActivity.class, scale).setup().get();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.image_count)).getText().toString());

        View cell = grid.getAdapter().getView(0, null, grid);
        // The check box is a separate target from the cell. Idling the looper lets the posted
        // count update show 1.
        cell.findViewById(R.id.still_ck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) album.findViewById(R.id.check_num)).getText().toString());

        album.findViewById(R.id.rl_checkComplete).performClick();
        // Finishing returns result code 2 with the checked photo's path in mMoviePhotoBeanList.
        assertEquals(2, shadowOf(album).getResultCode());
        ArrayList<PublishMoviePhotoBean> picked = (ArrayList<PublishMoviePhotoBean>) shadowOf(album)
                .getResultIntent().getSerializableExtra("mMoviePhotoBeanList");
        assertEquals(1, picked.size());
        assertEquals("/sdcard/Pictures/Screenshots/s.jpg", picked.get(0).imagePath);
    }
}
