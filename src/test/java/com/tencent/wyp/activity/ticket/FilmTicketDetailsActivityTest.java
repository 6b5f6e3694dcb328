package com.tencent.wyp.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.ticket.OrderInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.WypServer;

/** 我的电影票 → a ticket: the cinema's address from get_cinemainfo, and the call button. */
@RunWith(RobolectricTestRunner.class)
public class FilmTicketDetailsActivityTest {

    private WypServer server;

    @Before
    public void setUp() throws Exception {
        server = new WypServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsCinemaAddressAndDialsItsPhone() throws Exception {
        OrderInfoBean order = new OrderInfoBean();
        order.setCinemano("k1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmTicketDetailsActivity.class);
        intent.putExtra("OrderInfoBean", order);
        final FilmTicketDetailsActivity activity = Robolectric.buildActivity(FilmTicketDetailsActivity.class, intent).setup().get();
        final TextView address = (TextView) activity.findViewById(R.id.tv_film_house_position);
        CityListActivityTest.await(() -> "1 Example Street".equals(address.getText().toString()));

        activity.findViewById(R.id.iv_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-00000001", call.getDataString());
    }
}
