/*
 * Drives requests through LoginService and HomePageService into RecordingHandler. It checks that a
 * successful login is decoded into LoginResp, and that a non-zero server result becomes onFail
 * plus an error-code broadcast. An HTTP failure is retried and then reported once. The last case
 * points the client at a local JDK HttpServer that always answers 503.
 */
package com.tencent.wyp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.service.HomePageService;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.utils.data.UserInfoUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WnsHttpClientTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void requestReachesServerAndOnSuccessGetsDecodedReply() throws Exception {
        RecordingHandler h = new RecordingHandler();
        new LoginService().login("code-u1", h);

        LoginResp resp = (LoginResp) h.await().resp;
        assertNull(h.errCode);
        assertEquals("u1", resp.getUserId().getValue());
        assertEquals("Lin", resp.getUserName().getValue());
        assertFalse(resp.getSessionId().getValue().isEmpty());
    }

    @Test
    public void nonZeroResultCallsOnFailAndBroadcastsErrorCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server does not know this session id, and for that it answers with result code
        // 40030.
        UserInfoUtils.setSessionId(app, "no-such-session");
        RecordingHandler h = new RecordingHandler();
        new HomePageService().getHomePage(1, "", 0, 1, h);

        assertEquals(Integer.valueOf(40030), h.await().errCode);
        // The error broadcast must be the last one sent, and it must carry the same code that
        // onFail got.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.tencent.wyp.broadcast.ERROR_CODE_ACTION", last.getAction());
        assertEquals(40030, last.getIntExtra("errCode", 0));
    }

    @Test
    public void httpFailureIsRetriedThenFails() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port, which proxyTo then receives.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", ex -> {
            hits.incrementAndGet();
            // A length of -1 sends the 503 with no body.
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        broken.start();
        try {
            StartApp.proxyTo(broken.getAddress().getPort());
            RecordingHandler h = new RecordingHandler();
            new LoginService().login("code-u1", h);

            assertEquals(Integer.valueOf(503), h.await().errCode);
            // Four hits means the first attempt and three retries all reached the server, and
            // onFail was called once rather than after each attempt.
            assertEquals(4, hits.get());
            assertEquals(1, h.calls);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            broken.stop(0);
        }
    }
}
