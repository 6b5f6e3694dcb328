package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.utils.data.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.WypServer;

/** 意见反馈: at least 5 characters go to add_suggest; a shorter text is refused with a hint. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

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
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The view in the tree showing the text, or null. */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the latest dialog shows the text. */
    static void awaitDialog(String text) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog showing " + text);
    }

    @Test
    public void feedbackIsSentAndATooShortOneRefused() throws Exception {
        SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        EditText text = screen.findViewById(R.id.ed_sugg);
        EditText tel = screen.findViewById(R.id.ed_tel);

        text.setText("太短了 ");
        screen.findViewById(R.id.btn_commit).performClick();
        awaitDialog("至少输入5个字哦");
        assertEquals("太短了 ", text.getText().toString());

        text.setText("字幕太小看不清");
        tel.setText("13800000000");
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(text.getText().toString().isEmpty());
        awaitDialog("多谢您的宝贵意见");
    }
}
