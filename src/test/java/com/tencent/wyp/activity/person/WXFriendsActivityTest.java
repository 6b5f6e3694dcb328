package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 微信好友: friends from friends_list sorted by pinyin; a friend opens their homepage. */
@RunWith(RobolectricTestRunner.class)
public class WXFriendsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @Test
    public void friendsAreSortedAndOneOpensTheirHomepage() throws Exception {
        WXFriendsActivity screen = Robolectric.buildActivity(WXFriendsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_wx_friends);
        final BaseRecyclerViewAdapter<?, ?> adapter = (BaseRecyclerViewAdapter<?, ?>) list.getAdapter();
        StartApp.waitFor(() -> adapter.getData().size() == 3);
        assertEquals("Chen", ((PersonBean) adapter.getData().get(0)).getName());
        assertEquals("Lin", ((PersonBean) adapter.getData().get(1)).getName());
        assertEquals("Wang", ((PersonBean) adapter.getData().get(2)).getName());

        StartApp.row(list, 3).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Wang", ((PersonBean) home.getSerializableExtra("mPersonBean")).getName());
    }
}
