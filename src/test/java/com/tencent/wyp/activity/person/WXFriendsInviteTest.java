package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.WypServer;

/** 微信好友: the invite row above the friends shares the app to a WeChat friend. */
@RunWith(RobolectricTestRunner.class)
public class WXFriendsInviteTest {

    private WypServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve(new WypServer());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void inviteRowSharesToAWeChatFriend() throws Exception {
        MainActivity main = Screens.start("code-u1");
        Screens.tab(main, 4);
        Activity friends = Screens.open(main.findViewById(R.id.person_wx_friends));
        final RecyclerView rows = friends.findViewById(R.id.rv_wx_friends);
        StartApp.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        Screens.layout(rows, 1920);

        // the WeChat stand-in answers the share by starting WXEntryActivity, which closes on the answer
        Activity answer = Screens.open(rows.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(answer instanceof WXEntryActivity);
        assertEquals(2, answer.getIntent().getIntExtra("wx_stand_in_type", 0));
        assertEquals(2, UserInfoUtils.getShareFromWxfriend(answer));
        assertTrue(answer.isFinishing());
    }
}
