/*
 * Builds a TrendsBean holding only an id and a nickname, starts ReportActivity with it and
 * report_type 0, and walks the report flow: pick the second reason, press submit, then confirm in
 * the dialog. The confirm message must join the nickname and the chosen reason. After the success
 * toast the page finishes only after a delay, so the looper is advanced before isFinishing is
 * checked.
 */
package com.tencent.wyp.activity.hitmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.trends.TrendsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Report a comment: pick a reason, confirm, the report is sent and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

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
        // Index 1 is the second reason, whose text 版权侵权 must appear in the confirm message.
        shadowOf(reasons).performItemClick(1);
        activity.findViewById(R.id.tv_submit_report).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.withText(confirm.getWindow().getDecorView(), "您要举报\"Chen\"的评论版权侵权") != null);
        Screens.withText(confirm.getWindow().getDecorView(), "确定").performClick();

        // The toast appears only after the server answers, so it is polled.
        StartApp.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The page closes after a delay, and 1600 ms of main-looper time moves past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
    }
}
