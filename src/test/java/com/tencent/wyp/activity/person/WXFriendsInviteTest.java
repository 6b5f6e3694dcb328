package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 微信好友: the invite row above the friends shares the app to a WeChat friend. */
@RunWith(RobolectricTestRunner.class)
public class WXFriendsInviteTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void inviteRowSharesToAWeChatFriend() throws Exception {
        RecyclerView rows = Screens.wxFriends("code-u1");

        // the WeChat stand-in answers the share by starting WXEntryActivity, which closes on the answer
        Activity answer = Screens.open(rows.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(answer instanceof WXEntryActivity);
        assertEquals(2, answer.getIntent().getIntExtra("wx_stand_in_type", 0));
        assertEquals(2, UserInfoUtils.getShareFromWxfriend(answer));
        assertTrue(answer.isFinishing());
    }
}
