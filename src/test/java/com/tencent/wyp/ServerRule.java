package com.tencent.wyp;

import org.junit.rules.ExternalResource;

import server.WypServer;

/**
 * The server stand-in around each test (StartApp.serve, then StartApp.stop), with the seeded user of
 * the code signed in when one is given: {@code @Rule public final ServerRule server = new ServerRule("code-u1");}
 * With {@link #onChangedSeed(String)} the test starts it itself on changed data: {@code server.start(data -> ...)}.
 */
public class ServerRule extends ExternalResource {

    private final String code;
    private final boolean startLater;
    private WypServer server;

    public ServerRule() {
        this(null);
    }

    public ServerRule(String code) {
        this(code, false);
    }

    private ServerRule(String code, boolean startLater) {
        this.code = code;
        this.startLater = startLater;
    }

    /** A rule that starts nothing before the test; the test calls {@link #start(StartApp.SeedChange)}. */
    public static ServerRule onChangedSeed(String code) {
        return new ServerRule(code, true);
    }

    @Override
    protected void before() throws Throwable {
        if (!startLater) {
            started(StartApp.serve(new WypServer()));
        }
    }

    /** Starts the server on the seeded data with the change made, and signs in the rule's user if any. */
    public void start(StartApp.SeedChange change) throws Exception {
        started(StartApp.serve(change));
    }

    private void started(WypServer server) throws Exception {
        this.server = server;
        if (code != null) {
            StartApp.signIn(code);
        }
    }

    @Override
    protected void after() {
        if (server != null) {
            StartApp.stop(server);
        }
    }

    /** Stops the server within the test, as when the network is gone. */
    public void stop() {
        server.stop();
    }
}
