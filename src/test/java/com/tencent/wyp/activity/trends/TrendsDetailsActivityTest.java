package com.tencent.wyp.activity.trends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.WypServer;

/** The comment detail opened with film_id + comment_id (push, messages, deep link), signed in as u1. */
@RunWith(RobolectricTestRunner.class)
public class TrendsDetailsActivityTest {

    private WypServer server;

    @Before
    public void signIn() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        RecordingHandler h = new RecordingHandler();
        new LoginService().login("code-u1", h);
        LoginResp login = (LoginResp) h.await().resp;
        UserInfoUtils.setSessionId(RuntimeEnvironment.getApplication(), login.getSessionId().getValue());
        UserInfoUtils.setUnionId(RuntimeEnvironment.getApplication(), login.getUnionid().getValue());
        UserInfoUtils.setOpenId(RuntimeEnvironment.getApplication(), login.getOpenid().getValue());
        WypApplication.initData(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void detailByIdsShowsTheCommentAndLikes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendsDetailsActivity.class)
                .putExtra("film_id", "f2").putExtra("comment_id", "c2");
        TrendsDetailsActivity activity = Robolectric.buildActivity(TrendsDetailsActivity.class, intent).setup().get();
        View head = ((BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_detail_comments))
                .getAdapter()).getHeaderView();
        TextView comment = (TextView) head.findViewById(R.id.tv_film_comment);
        long end = System.currentTimeMillis() + 15000;
        while (comment.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Good effects, thin story.", comment.getText().toString());

        head.findViewById(R.id.tv_like_count).performClick();
        int likes = 0;
        while (likes != 2 && System.currentTimeMillis() < end) {
            RecordingHandler h = new RecordingHandler();
            new TrendsServices().getCommentDetails("f2", "c2", h);
            likes = ((CommentResp) h.await().resp).getSurportCount().getValue();
        }
        assertEquals(2, likes);
    }

    @Test
    public void musicBlockOpensTheMusicCommentList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendsDetailsActivity.class)
                .putExtra("film_id", "f1").putExtra("comment_id", "c3");
        TrendsDetailsActivity activity = Robolectric.buildActivity(TrendsDetailsActivity.class, intent).setup().get();
        View head = ((BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_detail_comments))
                .getAdapter()).getHeaderView();
        TextView music = (TextView) head.findViewById(R.id.tv_music_name);
        long end = System.currentTimeMillis() + 15000;
        while (music.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        head.findViewById(R.id.head_ll_music).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());

        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, next).setup().get();
        BaseRecyclerViewAdapter<?, ?> rows = (BaseRecyclerViewAdapter<?, ?>) ((RecyclerView) list
                .findViewById(R.id.rv_hit_movie)).getAdapter();
        while (rows.getData().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, rows.getData().size());
        assertEquals("c3", ((TrendsBean) rows.getData().get(0)).getCommentId());
    }
}
