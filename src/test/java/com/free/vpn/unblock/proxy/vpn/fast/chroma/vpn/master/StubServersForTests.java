package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master;

import stubserver.ApiServer;
import stubserver.VpnServer;

/** Starts the stub API and VPN servers once per test JVM on the ports the app's settings name. */
public final class StubServersForTests {
    private StubServersForTests() {}

    public static synchronized void start() throws Exception {
        // Robolectric loads test classes once per sandbox: a system property is shared by all of them.
        if (System.getProperty("stub.servers.started") != null) return;
        ApiServer.start(Integer.getInteger("stub.api.port", 18080));
        VpnServer.start(Integer.getInteger("stub.vpn.port", 11940));
        System.setProperty("stub.servers.started", "true");
    }
}
