package com.tencent.wyp;

import org.junit.rules.ExternalResource;

import server.WypServer;

/**
 * The server stand-in around each test (StartApp.serve, then StartApp.stop), with the seeded user of
 * the code signed in when one is given: {@code @Rule public final ServerRule server = new ServerRule("code-u1");}
 */
public class ServerRule extends ExternalResource {

    private final String code;
    private WypServer server;

    public ServerRule() {
        this(null);
    }

    public ServerRule(String code) {
        this.code = code;
    }

    @Override
    protected void before() throws Throwable {
        server = StartApp.serve(new WypServer());
        if (code != null) {
            StartApp.signIn(code);
        }
    }

    @Override
    protected void after() {
        StartApp.stop(server);
    }

    /** Stops the server within the test, as when the network is gone. */
    public void stop() {
        server.stop();
    }
}
