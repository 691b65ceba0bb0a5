package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import app.handlers.AppSession;
import com.android.billingclient.api.BillingClient;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services.VPNService;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import stubserver.ApiServer;
import stubserver.VpnServer;

/**
 * Starts the stub API and VPN servers once per test JVM on the ports the app's settings name, and
 * the host setup the app's tests share.
 */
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

    /**
     * Stub servers, the androidx-startup provider, and the VPN service's binder handed to Robolectric
     * as the system would when a screen binds it. Returns the created service.
     */
    public static ServiceController<VPNService> startHost() throws Exception {
        start();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<VPNService> service = Robolectric.buildService(VPNService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VPNService.class),
                service.get().onBind(new Intent(app, VPNService.class).setAction("start_service")));
        return service;
    }

    /** Buys through the billing stand-in's test-only call (or drops the test purchases), as the app then finds it. */
    public static void setPurchased(boolean purchased) {
        if (purchased) BillingClient.addTestPurchase("no_ads_monthly");
        else BillingClient.clearTestPurchases();
        AppSession.getInstance().queryPurchases(premium -> { });
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work (Room, the API) posts its results to the main looper. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
