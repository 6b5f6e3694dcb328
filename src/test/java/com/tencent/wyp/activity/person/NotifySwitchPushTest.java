/*
 * Turns all four notification switches off from the settings screen and checks each is stored off.
 * It then drives real server actions from a second session and delivers each resulting push
 * through the push manager. With replies and likes switched off, neither push posts a notification
 * or stores a message. Switching replies back on makes the next reply produce exactly one
 * notification and one stored message. deliverNewest must be called right after each server
 * action, because it takes only the newest push.
 */
package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.wyp.R;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.db.person.InteractionMessageDao;
import com.tencent.wyp.utils.data.UserInfoUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 设置: the four notification switches are stored, and the push path obeys the reply and like switches. */
@RunWith(RobolectricTestRunner.class)
public class NotifySwitchPushTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void switchedOffRepliesAndLikesAreNotNotified() throws Exception {
        MainActivity main = Screens.start("code-u2");
        Screens.tab(main, 4);
        Activity settings = Screens.open(main.findViewById(R.id.tv_setting_fragment_mine));
        assertTrue(settings instanceof SettingActivity);
        // Clicks each switch once; the assertions below require every one of them to end up off.
        for (int id : new int[] {R.id.sb_system_notify, R.id.sb_thumb_notify, R.id.sb_reply_notify,
                R.id.sb_newcomment_notify}) {
            settings.findViewById(id).performClick();
        }
        assertFalse(UserInfoUtils.isOpenSystemNotity(app));
        assertFalse(UserInfoUtils.isOpenThumbNotity(app));
        assertFalse(UserInfoUtils.isOpenReplyNotity(app));
        assertFalse(UserInfoUtils.isOpenNewCommentNotity(app));

        // Wang replies to and likes Chen's c1: both pushes arrive, neither is shown nor stored
        String u3 = Screens.session("code-u3");
        Screens.call("comment/add_reply", u3, new JSONObject().put("film_id", "f1").put("comment_id", "c1")
                .put("comment_user", "Chen").put("comment_userid", "u2").put("content", "Agreed."));
        // The reply push must have type 1 and the like push type 2. deliverNewest asserts the
        // type, so a mix-up fails at once.
        deliverNewest(main, 1);
        Screens.call("comment/surport", u3, new JSONObject().put("film_id", "f1").put("comment_id", "c1"));
        deliverNewest(main, 2);
        // Waits a fixed time instead of polling, because the expected outcome is that nothing
        // happens and there is no state to poll for.
        StartApp.settle(1500);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // A count of 0 shows that neither message was stored.
        assertEquals(0, new InteractionMessageDao().getCount(0));

        // the reply switch on again: the next reply is shown and stored
        settings.findViewById(R.id.sb_reply_notify).performClick();
        assertTrue(UserInfoUtils.isOpenReplyNotity(app));
        Screens.call("comment/add_reply", u3, new JSONObject().put("film_id", "f1").put("comment_id", "c1")
                .put("comment_user", "Chen").put("comment_userid", "u2").put("content", "Again."));
        deliverNewest(main, 1);
        // Waits for the store. A single notification in total then shows that only this reply was
        // shown, and neither earlier push was.
        StartApp.waitFor(() -> new InteractionMessageDao().getCount(0) == 1);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    /** Hands the user's newest push message to the XG stand-in, as the push service would. */
    private static void deliverNewest(Activity main, int type) throws Exception {
        // Asks get_push_list for one entry from offset 0 and takes it as the newest. Asserting its
        // msg_type catches a wrong push before it is delivered.
        JSONObject p = Screens.call("comment/get_push_list", UserInfoUtils.getSessionId(main), new JSONObject()
                .put("ctime", "0").put("offset", 0).put("count", 1)).getJSONArray("list").getJSONObject(0);
        assertEquals(type, p.getInt("msg_type"));
        XGPushManager.deliverNotifaction(new XGNotifaction(RuntimeEnvironment.getApplication(), "影咖", "Wang",
                new JSONObject().put("msg_id", p.getString("msg_id")).put("ctime", p.getString("ctime"))
                        .put("msg_type", type).toString()));
    }
}
