/*
 * Walks the real navigation path for u2: launch, the main screen, its fifth tab, the Mine
 * fragment's ticket entry, the ticket list, and the only row's comment button. StartApp.next()
 * picks up each screen the previous step opened, so the steps must run in this order. The last
 * checks prove that the scoring screen opened for the ticket's own film, not merely that it
 * opened.
 */
package com.tencent.wyp.activity.ticket;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.postcomment.FilmScoreActivity;
import com.tencent.wyp.fragment.MineFragment;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我 → 我的电影票 for u2, whose ticket o-2001 (Iron Orbit) is not used yet: its 评论 scores the film. */
@RunWith(RobolectricTestRunner.class)
public class UnusedTicketTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u2");

    @Test
    public void unusedTicketsCommentOpensTheScoringScreenForItsFilm() throws Exception {
        StartApp.launch(null);
        MainActivity main = (MainActivity) StartApp.next();
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(4).performClick();
        // The pause lets the tab switch at index 4 finish before MineFragment is looked up in the
        // main activity.
        StartApp.settle(500);
        Screens.fragment(main, MineFragment.class).getView().findViewById(R.id.rl_myfilm_ticket).performClick();
        Activity tickets = StartApp.next();
        assertEquals(FilmTicketListActivity.class, tickets.getClass());

        final RecyclerView list = (RecyclerView) tickets.findViewById(R.id.mrecyclerview);
        StartApp.waitFor(() -> ((BaseRecyclerViewAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        View comment = StartApp.row(list, 0).findViewById(R.id.bt_comment);
        // For a ticket that has not been used, the comment button must be visible before it is
        // tapped.
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.performClick();

        Activity score = StartApp.next();
        assertEquals(FilmScoreActivity.class, score.getClass());
        // Film id f2 and the title Iron Orbit both have to match the ticket's film.
        assertEquals("f2", score.getIntent().getStringExtra("film_id"));
        assertEquals("Iron Orbit", ((TextView) score.findViewById(R.id.title_name)).getText().toString());
    }
}
