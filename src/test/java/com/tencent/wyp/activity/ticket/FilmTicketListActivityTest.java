package com.tencent.wyp.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.ticket.OrderInfoBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.ticket.TicketDBController;
import com.tencent.wyp.global.WypApplication;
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

import java.util.ArrayList;
import java.util.List;

import server.WypServer;

/** 我 → 我的电影票: order_query saved to the cache with its cover; a row opens the ticket. */
@RunWith(RobolectricTestRunner.class)
public class FilmTicketListActivityTest {

    private WypServer server;

    @Before
    public void signIn() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        Context app = RuntimeEnvironment.getApplication();
        RecordingHandler h = new RecordingHandler();
        new LoginService().login("code-u1", h);
        LoginResp login = (LoginResp) h.await().resp;
        UserInfoUtils.setSessionId(app, login.getSessionId().getValue());
        UserInfoUtils.setOpenId(app, login.getOpenid().getValue());
        WypApplication.initData(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ordersShownCachedWithCoverAndOpenTheirDetail() throws Exception {
        FilmTicketListActivity activity = Robolectric.buildActivity(FilmTicketListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.mrecyclerview);
        @SuppressWarnings("unchecked")
        final List<OrderInfoBean> rows = ((BaseRecyclerViewAdapter<?, OrderInfoBean>) list.getAdapter()).getData();
        CityListActivityTest.await(() -> rows.size() == 1 && rows.get(0).getFilmCover() != null);
        assertEquals("o-1001", rows.get(0).getOrderid());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());

        // the order and its cover are cached for the next visit
        final ArrayList<CallbackModel<ArrayList<OrderInfoBean>>> box = new ArrayList<>();
        CityListActivityTest.await(() -> {
            box.clear();
            new TicketDBController().loadTicketList(new DbCallback<ArrayList<OrderInfoBean>>() {
                public void onResult(CallbackModel<ArrayList<OrderInfoBean>> result) {
                    box.add(result);
                }
            });
            for (int i = 0; i < 50 && box.isEmpty(); i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return !box.isEmpty() && box.get(0).getResultData() != null && box.get(0).getResultData().size() == 1;
        });
        assertEquals("o-1001", box.get(0).getResultData().get(0).getOrderid());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_view).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmTicketDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("k1", ((OrderInfoBean) detail.getSerializableExtra("OrderInfoBean")).getCinemano());
    }
}
