package com.tencent.wyp.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.emoji.view.XhsEmoticonsKeyBoardBar;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.service.trends.MusicCommentService;
import com.tencent.wyp.utils.data.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.WypServer;

/** The music player for f1's "Slow Water" (m1, one comment), signed in as u1. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    private WypServer server;

    @Before
    public void signIn() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        RecordingHandler h = new RecordingHandler();
        new LoginService().login("code-u1", h);
        UserInfoUtils.setSessionId(RuntimeEnvironment.getApplication(), ((LoginResp) h.await().resp).getSessionId().getValue());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ActivityController<MusicPlayerActivity> open() {
        MusicInfoBean song = new MusicInfoBean();
        song.setmMusicid("m1");
        song.setmFilmid("f1");
        song.setmMusicName("Slow Water");
        song.setmMusicurl("http://static.app.example/media/m1.mp3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class)
                .putExtra("mMusicInfoBean", song).putExtra("mFilmName", "River Town");
        return Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
    }

    private static EditText input(MusicPlayerActivity a) {
        return ((XhsEmoticonsKeyBoardBar) a.findViewById(R.id.kv_bar)).et_chat;
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void showsCommentCountAndKeepsTheDraftPerSong() throws Exception {
        ActivityController<MusicPlayerActivity> first = open();
        final TextView count = (TextView) first.get().findViewById(R.id.tv_commentcount);
        idleUntil(() -> "1点评".equals(count.getText().toString()));

        input(first.get()).setText("half a thought");
        first.pause().stop().destroy();
        assertEquals("half a thought", input(open().get()).getText().toString());
    }

    @Test
    public void sentMusicCommentIsAnnouncedAndStored() throws Exception {
        final MusicPlayerActivity activity = open().get();
        input(activity).setText("Lovely strings");
        activity.findViewById(R.id.btn_send).performClick();
        idleUntil(activity::isFinishing);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent added = sent.get(sent.size() - 1);
        assertEquals("com.tencent.wyp.fragment.ADD_TRENDS_ACTION", added.getAction());
        assertEquals("Lovely strings", ((TrendsBean) added.getSerializableExtra("mTrendsBean")).getComment());
        RecordingHandler h = new RecordingHandler();
        new MusicCommentService().getMusicComment("f1", "m1", 1, 0, h);
        assertEquals(2, ((MusicCommentResp) h.await().resp).getTotalCount().getValue());
    }
}
