package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.fragment.mine.FriendsRankFragment;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.field.FriendRankInfo;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.service.postcomment.SendInfoService;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.WypServer;

/** 好友排行榜: the user's own rank pinned first, then friends by comments this week. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRankActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WypServer server;

    @Before
    public void setUp() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        RecordingHandler login = new RecordingHandler();
        new LoginService().login("code-u3", login);
        UserInfoUtils.setSessionId(app, ((LoginResp) login.await().resp).getSessionId().getValue());
        UserInfoUtils.setUserName(app, "Wang");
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

    @Test
    public void ownRankIsPinnedAndAFriendOpensTheirHomepage() throws Exception {
        SendContentBean bean = new SendContentBean();
        bean.setIdentification("n3000001");
        bean.setFilmId("f1");
        bean.setName("River Town");
        bean.setContent("Posted this week");
        bean.setType(1);
        RecordingHandler posted = new RecordingHandler();
        new SendInfoService().postFilmComment(bean, posted);
        posted.await();

        FriendsRankActivity screen = Robolectric.buildActivity(FriendsRankActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FriendsRankFragment week = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendsRankFragment && week == null) {
                week = (FriendsRankFragment) f;
            }
        }
        RecyclerView list = week.getView().findViewById(R.id.rv_friends_rank);
        final BaseRecyclerViewAdapter<?, ?> adapter = (BaseRecyclerViewAdapter<?, ?>) list.getAdapter();
        await(() -> adapter.getData().size() == 4);
        FriendRankInfo own = (FriendRankInfo) adapter.getData().get(0);
        assertEquals("Wang", own.getNickname().getValue());
        assertEquals("1", own.getRemark().getValue());
        assertEquals("Wang", ((FriendRankInfo) adapter.getData().get(1)).getNickname().getValue());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MyHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(((FriendRankInfo) adapter.getData().get(2)).getNickname().getValue(),
                ((PersonBean) home.getSerializableExtra("mPersonBean")).getName());
    }
}
