package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.db.base.WypDBHelper;
import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.net.RecordingHandler;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.LoginService;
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

/** 微信好友: friends from friends_list sorted by pinyin; a friend opens their homepage. */
@RunWith(RobolectricTestRunner.class)
public class WXFriendsActivityTest {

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

    @Test
    public void friendsAreSortedAndOneOpensTheirHomepage() throws Exception {
        WXFriendsActivity screen = Robolectric.buildActivity(WXFriendsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_wx_friends);
        final BaseRecyclerViewAdapter<?, ?> adapter = (BaseRecyclerViewAdapter<?, ?>) list.getAdapter();
        await(() -> adapter.getData().size() == 3);
        assertEquals("Chen", ((PersonBean) adapter.getData().get(0)).getName());
        assertEquals("Lin", ((PersonBean) adapter.getData().get(1)).getName());
        assertEquals("Wang", ((PersonBean) adapter.getData().get(2)).getName());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Wang", ((PersonBean) home.getSerializableExtra("mPersonBean")).getName());
    }
}
