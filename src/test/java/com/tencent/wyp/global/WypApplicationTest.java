package com.tencent.wyp.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.db.person.InteractionMessageDao;
import com.tencent.wyp.utils.data.UserInfoUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.WypServer;

/** The push path that WypApplication registers with XG. */
@RunWith(RobolectricTestRunner.class)
public class WypApplicationTest {

    private WypServer server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.serve(new WypServer());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pushForAReplyStoresTheMessageAndShowsTheTip() throws Exception {
        // u2 wrote c1; u2's friends feed shows u3's c2
        StartApp.signIn("code-u2");
        StartApp.launch(null);
        final Activity main = StartApp.next();
        assertTrue(main instanceof MainActivity);
        StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StartApp.texts(main).contains("Good effects, thin story.");
            }
        });

        // u3 replies to c1 on the server, which keeps a message for u2 and pushes it
        String u3 = call("user_basic_info/login", "", new JSONObject().put("code", "code-u3")).getString("session_id");
        call("comment/add_reply", u3, new JSONObject().put("film_id", "f1").put("comment_id", "c1")
                .put("comment_user", "Chen").put("comment_userid", "u2").put("content", "Agreed."));
        JSONObject msg = call("comment/get_push_list", UserInfoUtils.getSessionId(main), new JSONObject()
                .put("ctime", "0").put("offset", 0).put("count", 5)).getJSONArray("list").getJSONObject(0);
        XGPushManager.deliverNotifaction(new XGNotifaction(RuntimeEnvironment.getApplication(), "影咖", "Wang回复了你",
                new JSONObject().put("msg_id", msg.getString("msg_id")).put("ctime", msg.getString("ctime"))
                        .put("msg_type", 1).toString()));

        StartApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StartApp.texts(main).contains("您有1条新消息") && new InteractionMessageDao().getCount(0) == 1;
            }
        });
        InteractionMessageBean stored = new InteractionMessageDao().getScrollData(1, 10, "", 0).get(0);
        assertEquals(msg.getString("msg_id"), stored.getMsgId());
        assertEquals("Agreed.", stored.getContent());
    }

    /** A request to the server as another client would send it. */
    private static JSONObject call(String path, String session, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://yk.movie.commoncmd/" + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(new JSONObject().put("head", new JSONObject().put("session_id", session)).put("body", body)
                .toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        assertEquals(0, reply.getJSONObject("head").getInt("result"));
        return reply.getJSONObject("body");
    }
}
