/*
 * Tests the push path that WypApplication registers with XG. u2 signs in, and u3 replies to u2's
 * comment c1 through direct server calls. The message the server keeps for u2 is then handed to
 * XGPushManager.deliverNotifaction as a push. The app must show a new-message tip and store the
 * message through InteractionMessageDao.
 */
package com.tencent.wyp.global;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.wyp.Screens;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.db.person.InteractionMessageDao;
import com.tencent.wyp.utils.data.UserInfoUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push path that WypApplication registers with XG. */
@RunWith(RobolectricTestRunner.class)
public class WypApplicationTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void pushForAReplyStoresTheMessageAndShowsTheTip() throws Exception {
        // u2 wrote c1; u2's friends feed shows u3's c2
        final Activity main = Screens.start("code-u2");
        // Waiting for feed text makes sure startup and sign-in have finished before the push
        // arrives.
        StartApp.waitFor(() -> StartApp.texts(main).contains("Good effects, thin story."));

        // u3 replies to c1 on the server, which keeps a message for u2 and pushes it
        String u3 = Screens.session("code-u3");
        Screens.call("comment/add_reply", u3, new JSONObject().put("film_id", "f1").put("comment_id", "c1")
                .put("comment_user", "Chen").put("comment_userid", "u2").put("content", "Agreed."));
        // u2's push list, read with the app's own session, gives the msg_id and ctime of the kept
        // message.
        JSONObject msg = Screens.call("comment/get_push_list", UserInfoUtils.getSessionId(main), new JSONObject()
                .put("ctime", "0").put("offset", 0).put("count", 5)).getJSONArray("list").getJSONObject(0);
        // The push's custom content is a JSON string with only msg_id, ctime and msg_type, and
        // carries no reply text.
        XGPushManager.deliverNotifaction(new XGNotifaction(RuntimeEnvironment.getApplication(), "影咖", "Wang回复了你",
                new JSONObject().put("msg_id", msg.getString("msg_id")).put("ctime", msg.getString("ctime"))
                        .put("msg_type", 1).toString()));

        // Both conditions share one wait because the tip and the stored row may appear at
        // different times.
        StartApp.waitFor(() -> StartApp.texts(main).contains("您有1条新消息") && new InteractionMessageDao().getCount(0) == 1);
        InteractionMessageBean stored = new InteractionMessageDao().getScrollData(1, 10, "", 0).get(0);
        assertEquals(msg.getString("msg_id"), stored.getMsgId());
        // The push had no reply text, so "Agreed." being stored shows the app got the content from
        // the server.
        assertEquals("Agreed.", stored.getContent());
    }
}
