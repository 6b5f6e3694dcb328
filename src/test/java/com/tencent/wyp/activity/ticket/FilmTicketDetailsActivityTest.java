/*
 * Opens the ticket detail screen for an order that carries only cinema number k1, waits for the
 * cinema's address to appear, then taps the call button and checks the dial intent it starts.
 */
package com.tencent.wyp.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.ticket.OrderInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的电影票 → a ticket: the cinema's address from get_cinemainfo, and the call button. */
@RunWith(RobolectricTestRunner.class)
public class FilmTicketDetailsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void showsCinemaAddressAndDialsItsPhone() throws Exception {
        // Only the cinema number is set on the order, so the address can reach the screen only
        // through the screen's own lookup by that key.
        OrderInfoBean order = new OrderInfoBean();
        order.setCinemano("k1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmTicketDetailsActivity.class);
        intent.putExtra("OrderInfoBean", order);
        final FilmTicketDetailsActivity activity = Robolectric.buildActivity(FilmTicketDetailsActivity.class, intent).setup().get();
        final TextView address = (TextView) activity.findViewById(R.id.tv_film_house_position);
        // The address arrives asynchronously, so the test waits for the text instead of reading it
        // right after setup.
        StartApp.waitFor(() -> "1 Example Street".equals(address.getText().toString()));

        activity.findViewById(R.id.iv_call).performClick();
        // Robolectric records started activities rather than launching them, so the call intent is
        // read back from the shadow.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-00000001", call.getDataString());
    }
}
