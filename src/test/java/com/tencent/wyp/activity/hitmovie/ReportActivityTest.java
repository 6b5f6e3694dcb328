package com.tencent.wyp.activity.hitmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.trends.TrendsBean;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.WypServer;

/** Report a comment: pick a reason, confirm, the report is sent and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private WypServer server;

    @Before
    public void setUp() throws Exception {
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

    public static View withText(View v, String text) {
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

    @Test
    public void reportsCommentWithChosenReason() throws Exception {
        TrendsBean comment = new TrendsBean();
        comment.setCommentId("c1");
        comment.setNickname("Chen");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        intent.putExtra("mTrendsBean", comment);
        intent.putExtra("report_type", 0);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        ListView reasons = (ListView) activity.findViewById(R.id.lv_report_list);
        shadowOf(reasons).performItemClick(1);
        activity.findViewById(R.id.tv_submit_report).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(withText(confirm.getWindow().getDecorView(), "您要举报\"Chen\"的评论版权侵权") != null);
        withText(confirm.getWindow().getDecorView(), "确定").performClick();

        for (int i = 0; i < 500 && !"举报成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
    }
}
