package stubserver;

/**
 * Start command for the stand-ins of the app's outside servers: the API server (port from
 * stub.api.port, default 18080) and the VPN server (stub.vpn.port, default 11940), both on
 * 127.0.0.1. Runs until killed.
 */
public final class StubServers {
    private StubServers() {}

    public static void main(String[] args) throws Exception {
        int apiPort = Integer.getInteger("stub.api.port", 18080);
        int vpnPort = Integer.getInteger("stub.vpn.port", 11940);
        ApiServer.start(apiPort);
        VpnServer.start(vpnPort);
        System.out.println("Stub API server on 127.0.0.1:" + apiPort + ", VPN server on 127.0.0.1:" + vpnPort);
        Thread.currentThread().join();
    }
}
