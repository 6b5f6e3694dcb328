/*
 * Checks ConfigInfo.loadConfigInfo against a local HTTP server that answers every request with the
 * current body. setUp starts that server and routes the app's traffic to it through
 * StartApp.proxyTo, and tearDown drops the proxy and then stops the server. load clears the
 * results, runs one load and waits until the handler has reported. The test loads a full JSON
 * reply, then a non-JSON one, and checks that the failed load leaves the earlier values in place.
 */
package com.tencent.wyp.bean.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.wyp.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConfigInfoTest {

    private HttpServer server;
    /**
     * The server thread reads body while the test thread replaces it between loads, hence
     * volatile.
     */
    private volatile String body;
    /**
     * The handler records "ok" or "fail " plus the error code, so each load leaves exactly one
     * entry to compare as a string.
     */
    private final ArrayList<String> results = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // the config address is reached through a proxy on loopback, as the app's own server is
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body, so the config URL the app asks for does not matter here.
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                byte[] bytes = body.getBytes("UTF-8");
                // The exact byte length is sent, so the reply is not chunked.
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            }
        });
        server.start();
        StartApp.proxyTo(server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        StartApp.dropProxy();
        server.stop(0);
    }

    private void load(ConfigInfo config) throws Exception {
        // Clearing first keeps a result from an earlier load from ending the wait.
        results.clear();
        ConfigInfo.loadConfigInfo(config, new ConfigInfo.ConfigLoadHandler() {
            public void onSuccess(ConfigInfo c) {
                results.add("ok");
            }

            public void onFail(int errCode, String errInfo) {
                results.add("fail " + errCode);
            }
        });
        // loadConfigInfo answers asynchronously, so the test waits until a callback has fired.
        StartApp.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void loadsAddressesAndKeepsThemWhenTheReplyIsNotJson() throws Exception {
        ConfigInfo config = new ConfigInfo();
        // gwr_code and download_address are not checked straight away; download_address is checked
        // only after the failed load, which shows that the earlier value survived.
        body = "{\"found_index\":7,\"top_ad_address\":\"http://cfg/top\",\"found_address\":\"http://cfg/found\","
                + "\"share_address\":\"http://cfg/share?\",\"gwr_app_key\":\"k1\",\"gwr_code\":\"c1\","
                + "\"gwr_open_cinema_list_url\":\"http://cfg/cinemas\",\"download_address\":\"http://cfg/apk\"}";
        load(config);
        assertEquals("[ok]", results.toString());
        assertEquals(7, config.getFoundIndex());
        assertEquals("http://cfg/top", config.getTopADAddress());
        assertEquals("http://cfg/found", config.getFoundAddress());
        assertEquals("http://cfg/share?", config.getShareAddress());
        assertEquals("k1", config.getGWRAppKey());
        assertEquals("http://cfg/cinemas", config.getGWR_OpenCinemaListUrl());

        body = "not json";
        load(config);
        // A reply that is not JSON is reported through onFail with code -1.
        assertEquals("[fail -1]", results.toString());
        // The found index 7 and the download address from the first load are still in place after
        // the failure.
        assertTrue(config.getFoundIndex() == 7 && config.getDownloadAddress().equals("http://cfg/apk"));
    }
}
