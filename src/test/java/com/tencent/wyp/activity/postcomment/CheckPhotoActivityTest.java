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
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.postcomment.IssueCommentPhotoBean;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.fragment.postcomment.HeatmapFragment;
import com.tencent.wyp.fragment.postcomment.StillPhotoFragment;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.service.postcomment.SendInfoService;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.postcomment.Content;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.WypServer;

/** Picking hot photos (get_film_source) for a comment, up to 9 photos in all. */
@RunWith(RobolectricTestRunner.class)
public class CheckPhotoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WypServer server;

    @Before
    public void setUp() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        RecordingHandler login = new RecordingHandler();
        new LoginService().login("code-u1", login);
        UserInfoUtils.setSessionId(app, ((LoginResp) login.await().resp).getSessionId().getValue());
        WypDbDao.initializeInstance(new WypDBHelper(app, "o1"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** Another user's comment on f4 sharing six photos. */
    private static void commentWithSixPhotos(String identification) throws Exception {
        SendContentBean bean = new SendContentBean();
        bean.setIdentification(identification);
        bean.setFilmId("f4");
        bean.setName("Old Harbour");
        bean.setContent("Six pictures from the harbour");
        bean.setType(3);
        ArrayList<IssueCommentPhotoBean> photos = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            IssueCommentPhotoBean p = new IssueCommentPhotoBean();
            p.setPhotoUrl("http://static.app.example/photo/" + identification + "-" + i);
            p.setSeqno(i);
            p.setIsOpen(1);
            photos.add(p);
        }
        bean.setIssueCommentPhoto(photos);
        RecordingHandler h = new RecordingHandler();
        new SendInfoService().postFilmComment(bean, h);
        h.await();
    }

    private static CheckBox box(GridView grid, int position) {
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
        Content.SELECT_NUMBER = onScreen.size();
        Intent intent = new Intent(app, CheckPhotoActivity.class).putExtra("film_id", "f4")
                .putExtra("startactivity", 2).putExtra("mMoviePhotoBeanList", onScreen);
        CheckPhotoActivity screen = Robolectric.buildActivity(CheckPhotoActivity.class, intent).setup().get();

        HeatmapFragment heat = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof HeatmapFragment) {
                heat = (HeatmapFragment) f;
            }
        }
        final GridView grid = heat.getView().findViewById(R.id.photo_gv);
        await(() -> grid.getAdapter().getCount() == 12);

        CheckBox first = box(grid, 0);
        first.performClick();
        CheckBox tenth = box(grid, 1);
        tenth.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tenth.isChecked());
        assertEquals(9, heat.getHeatSelectData().size());
        assertEquals("1", ((TextView) screen.findViewById(R.id.check_num)).getText().toString());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ((TextView) screen.findViewById(R.id.check_num)).getText().toString());
        tenth.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.rl_checkComplete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<PublishMoviePhotoBean> picked = (ArrayList<PublishMoviePhotoBean>) shadowOf(screen)
                .getResultIntent().getSerializableExtra("mMoviePhotoBeanList");
        assertEquals(9, picked.size());
        assertTrue(picked.get(8).getPhotoUrl().endsWith("/0"));
        assertFalse(picked.get(8).getPhotoUrl().equals(picked.get(0).getPhotoUrl()));
    }

    private static android.view.View withText(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void photoTakenWithTheCameraIsSavedAndAdded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Content.SELECT_NUMBER = 0;
        Intent intent = new Intent(app, CheckPhotoActivity.class).putExtra("film_id", "f1")
                .putExtra("startactivity", 2).putExtra("mMoviePhotoBeanList", new ArrayList<PublishMoviePhotoBean>());
        CheckPhotoActivity screen = Robolectric.buildActivity(CheckPhotoActivity.class, intent).setup().get();

        StillPhotoFragment stills = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof StillPhotoFragment) {
                stills = (StillPhotoFragment) f;
            }
        }
        final GridView grid = stills.getView().findViewById(R.id.photo_gv);
        await(() -> grid.getOnItemClickListener() != null);
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<PublishMoviePhotoBean> picked = (ArrayList<PublishMoviePhotoBean>) shadowOf(screen)
                .getResultIntent().getSerializableExtra("mMoviePhotoBeanList");
        assertEquals(1, picked.size());
        assertTrue(new File(picked.get(0).getImagePath()).length() > 0);
    }
}
