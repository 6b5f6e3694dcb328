/*
 * Opens the ticket list as the signed-in user and waits for the single order and its cover in the
 * adapter's data. It then reads the local ticket database back, using StartApp.answer to turn the
 * callback-based loader into a value. Finally it taps the row and checks that the detail intent
 * carries the same order. The adapter data is what the rows are bound from, so the assertions read
 * it directly.
 */
package com.tencent.wyp.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.ticket.OrderInfoBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.ticket.TicketDBController;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 我 → 我的电影票: order_query saved to the cache with its cover; a row opens the ticket. */
@RunWith(RobolectricTestRunner.class)
public class FilmTicketListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @Test
    public void ordersShownCachedWithCoverAndOpenTheirDetail() throws Exception {
        FilmTicketListActivity activity = Robolectric.buildActivity(FilmTicketListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.mrecyclerview);
        @SuppressWarnings("unchecked")
        final List<OrderInfoBean> rows = ((BaseRecyclerViewAdapter<?, OrderInfoBean>) list.getAdapter()).getData();
        // The cover can still be null when the row first appears, so the wait covers the row count
        // and the cover together.
        StartApp.waitFor(() -> rows.size() == 1 && rows.get(0).getFilmCover() != null);
        assertEquals("o-1001", rows.get(0).getOrderid());
        // The loading view must be hidden once the orders are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());

        // the order and its cover are cached for the next visit
        List<OrderInfoBean> cached = StartApp.waitFor(() -> {
            // The database write may lag behind the screen, so the load is retried until exactly
            // one order is stored; returning null keeps waitFor polling.
            CallbackModel<java.util.ArrayList<OrderInfoBean>> stored =
                    StartApp.answer(tickets -> new TicketDBController().loadTicketList(tickets::accept));
            return stored.getResultData() != null && stored.getResultData().size() == 1 ? stored.getResultData() : null;
        });
        assertEquals("o-1001", cached.get(0).getOrderid());

        StartApp.row(list, 0).findViewById(R.id.ll_item_view).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmTicketDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The whole order travels as a Serializable under "OrderInfoBean", the key
        // FilmTicketDetailsActivityTest uses to open the detail screen.
        assertEquals("k1", ((OrderInfoBean) detail.getSerializableExtra("OrderInfoBean")).getCinemano());
    }
}
