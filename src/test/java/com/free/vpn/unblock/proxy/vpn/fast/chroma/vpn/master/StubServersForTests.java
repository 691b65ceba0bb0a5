package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master;

import stubserver.ApiServer;
import stubserver.VpnServer;

/** Starts the stub API and VPN servers once per test JVM on the ports the app's settings name. */
public final class StubServersForTests {
    private StubServersForTests() {}

    private static ApiServer api;

    public static synchronized void start() throws Exception {
        // Robolectric loads test classes once per sandbox: a system property is shared by all of them.
        if (System.getProperty("stub.servers.started") != null) return;
        api = ApiServer.start(apiPort());
        VpnServer.start(Integer.getInteger("stub.vpn.port", 11940));
        System.setProperty("stub.servers.started", "true");
    }

    private static int apiPort() {
        return Integer.getInteger("stub.api.port", 18080);
    }

    /** Takes the API server down (call after start()); startApi() brings it back on the same port. */
    public static synchronized void stopApi() {
        api.stop();
    }

    public static synchronized void startApi() throws Exception {
        api = ApiServer.start(apiPort());
    }
}
