/*
 * Drives the app's screens under Robolectric against the stub servers. Each test starts the stub
 * hosts and the bound VPN service in setUp, launches activities through the start helper, clicks
 * views, and lets the main looper run before checking which fragment or text is shown. Activities
 * started this way are collected so that tearDown can take them down before it destroys the
 * service and resets the network status. Room work goes through io because Room rejects the main
 * thread. Asynchronous results are awaited with waitFor, which polls and idles the looper between
 * checks.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests.idle;
import static com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.allowedapps.DocumentFragment;
import app.allowedapps.IntroFragment;
import app.allowedapps.MainFragment;
import app.allowedapps.NotificationsFragment;
import app.allowedapps.PreferencesFragment;
import app.allowedapps.ServersFragment;
import app.allowedapps.SubscriptionFragment;
import app.handlers.AppSession;
import app.handlers.Prefs;
import app.strings.StringDecoder;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server;
import com.google.android.material.navigation.NavigationView;
import gd.ConnectionStatus;
import gd.NetworkChecker;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services.VPNService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import z.Formatter;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Every controller built by start is kept here so that tearDown can take each activity through
     * pause, stop and destroy after its test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The VPN service created by startHost. The connecting test feeds it start intents by hand,
     * and tearDown destroys it.
     */
    private ServiceController<VPNService> service;

    @Before
    public void setUp() throws Exception {
        // startHost starts the stub servers only once per JVM, because start returns early once
        // its system property is set. It builds a fresh service and binder for every test.
        service = StubServersForTests.startHost();
    }

    @After
    public void tearDown() {
        // Runs each started activity through pause, stop and destroy, the order the framework uses
        // when a screen goes away.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        service.destroy();
        // NetworkChecker's status is set through a static call. Without this reset, a connection
        // reached in one test would still be reported in the next.
        NetworkChecker.setStatus(null, null, 0, ConnectionStatus.LEVEL_DISCONNECTED);
    }

    /**
     * Builds the activity with the given intent, or with none for a plain launch, and runs setup
     * to bring it to resumed. It registers the controller for teardown, then idles the main looper
     * so that posted work such as fragment transactions has run before the caller reads any views.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Room refuses the main thread. */
    private static <T> T io(Callable<T> call) throws Exception {
        // Runs the call on a new single-thread executor. get blocks the test until the call
        // finishes and rethrows any failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static Fragment shown(FragmentActivity activity) {
        // Returns the fragment currently in fragment_container. The tests use it to check which
        // screen navigation landed on.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    @Test
    public void firstRunLoadsServersAndContinueOpensMain() throws Exception {
        // Clearing the terms flag makes IntroActivity show the intro fragment. With the flag set
        // it forwards straight to MainActivity, as introGoesStraightToMainOnceTermsAreRead shows.
        AppSession.getInstance().setTermsRead(false);
        IntroActivity intro = start(IntroActivity.class, null);
        IntroFragment fragment = (IntroFragment) shown(intro);
        // Nothing may be launched before the user continues.
        assertNull(shadowOf(intro).getNextStartedActivity());

        // Waits until the fragment reports the server list loaded from the stub API. The last
        // assertion then checks that rows reached Room.
        waitFor(() -> fragment.serversLoaded);
        intro.findViewById(R.id.continue_to_app).performClick();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertTrue(AppSession.getInstance().isTermsRead());
        // Reads the server table off the main thread. A non-empty list shows that the fetched
        // servers were stored and not only displayed.
        assertTrue(io(() -> AppDB.getInstance(intro).serverDao().getAll()).size() > 0);
    }

    @Test
    public void firstRunWithApiDownOffersRetryThatLoadsOnceItIsBack() throws Exception {
        AppSession.getInstance().setTermsRead(false);
        // Takes the stub API down before the intro starts, so its first load fails. The finally
        // block brings the API back on the same port even if a wait fails, because every test in
        // the JVM shares the same server.
        StubServersForTests.stopApi();
        IntroFragment fragment;
        TextView button;
        TextView log;
        try {
            IntroActivity intro = start(IntroActivity.class, null);
            fragment = (IntroFragment) shown(intro);
            button = intro.findViewById(R.id.continue_to_app);
            log = intro.findViewById(R.id.tv_log);
            // The continue button's text turning into the retry string is the sign that the load
            // failed.
            waitFor(() -> intro.getString(R.string.retry).contentEquals(button.getText()));
        } finally {
            StubServersForTests.startApi();
        }
        // After the failure, the log line shows the load error text and serversLoaded stays false.
        assertEquals(log.getContext().getString(R.string.load_servers_error), log.getText().toString());
        assertEquals(View.VISIBLE, log.getVisibility());
        assertFalse(fragment.serversLoaded);

        // With the API back, tapping the same button loads again. Once loaded, the button must
        // read continue again and be enabled.
        button.performClick();
        waitFor(() -> fragment.serversLoaded);
        assertEquals(button.getContext().getString(R.string.continue_to_app), button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void introGoesStraightToMainOnceTermsAreRead() {
        // With the terms already read, the activity finishes during setup and starts MainActivity
        // without showing the intro.
        AppSession.getInstance().setTermsRead(true);
        IntroActivity intro = start(IntroActivity.class, null);
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introDocumentRowOpensPageAndBackReturns() {
        AppSession.getInstance().setTermsRead(false);
        IntroActivity intro = start(IntroActivity.class, null);
        // Tapping the terms row swaps in a DocumentFragment titled with the terms string. Its back
        // view returns to the intro fragment.
        intro.findViewById(R.id.terms_layout).performClick();
        idle();
        assertTrue(shown(intro) instanceof DocumentFragment);
        assertEquals(intro.getString(R.string.terms),
                ((TextView) intro.findViewById(R.id.title)).getText().toString());
        intro.findViewById(R.id.back).performClick();
        idle();
        assertTrue(shown(intro) instanceof IntroFragment);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackReturnsHome() {
        MainActivity main = startMain();
        assertTrue(shown(main) instanceof MainFragment);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: the drawer entry at index i must open the
        // fragment class at index i.
        int[] items = {R.id.nav_servers, R.id.nav_settings, R.id.nav_privacy};
        Class<?>[] screens = {ServersFragment.class, PreferencesFragment.class, DocumentFragment.class};
        for (int i = 0; i < items.length; i++) {
            // The drawer opens and closes without animation, so its state changes at once instead
            // of waiting for animation frames.
            drawer.openDrawer(GravityCompat.START, false);
            idle();
            // performIdentifierAction returns true only when the menu handled the id.
            assertTrue(nav.getMenu().performIdentifierAction(items[i], 0));
            idle();
            assertTrue(screens[i].isInstance(shown(main)));
            drawer.closeDrawer(GravityCompat.START, false);
            // Back pops the pushed screen, so after each round the home fragment must be shown
            // again.
            main.onBackPressed();
            idle();
            assertTrue(shown(main) instanceof MainFragment);
        }
        // Home, shown again from the back stack, still has its host: its bell opens Notifications.
        ((MainFragment) shown(main)).getBinding().notificationsCount.performClick();
        idle();
        assertTrue(shown(main) instanceof NotificationsFragment);
    }

    @Test
    public void settingsShowsToolbarWhoseItemsOpenNotificationsAndPurchase() {
        MainActivity main = startMain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Opening settings from the drawer must make the app bar visible and title the toolbar
        // with the settings string.
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_settings, 0));
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.app_bar_layout).getVisibility());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.settings), toolbar.getTitle().toString());
        // The notifications item is clicked through its action view and the purchase item through
        // its menu id. Each one swaps the fragment shown.
        toolbar.getMenu().findItem(R.id.menu_notifications).getActionView().performClick();
        idle();
        assertTrue(shown(main) instanceof NotificationsFragment);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_purchase, 0));
        idle();
        assertTrue(shown(main) instanceof SubscriptionFragment);
    }

    @Test
    public void badgeShowsUnreadNotificationsCount() throws Exception {
        Notification n = new Notification();
        n.setTitle("t");
        n.setBody("b");
        // Inserts one notification before the activity starts, so the badge has at least one
        // unread row to show.
        io(() -> AppDB.getInstance(RuntimeEnvironment.getApplication()).notificationDao().insert(n));
        MainActivity main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TextView badge = toolbar.getMenu().findItem(R.id.menu_notifications).getActionView()
                .findViewById(R.id.notifications_count);
        // The expected number is read back from the DAO rather than fixed at 1, because the
        // database instance persists across tests in the JVM and may already hold rows.
        int expected = io(() -> AppDB.getInstance(main).notificationDao().count());
        // The badge is filled asynchronously, so this polls until its text equals that count.
        waitFor(() -> String.valueOf(expected).equals(badge.getText().toString()));
    }

    @Test
    public void homeShowsStoredServerTogglesInfoAndRefusesUnpaidConnect() throws Exception {
        Server server = new Server();
        server.setId(7);
        server.setCountryCode("de");
        io(() -> {
            AppDB.getInstance(RuntimeEnvironment.getApplication()).serverDao().insertAll(Collections.singletonList(server));
            return null;
        });
        // Selects server 7 through KEY_SERVER_ID. commit writes it synchronously, so the value is
        // stored before the activity reads it.
        Prefs.INSTANCE.getPreferences().edit().putInt(Prefs.KEY_SERVER_ID, 7).commit();
        // Flagged as after the first run, so the list is not fetched again over server 7.
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(StringDecoder.decode(-7461340293347577973L), true));
        TextView location = main.findViewById(R.id.location_title);
        // Home shows the stored server's location name once the background lookup posts back to
        // the main looper.
        waitFor(() -> server.getLocationName(main).contentEquals(location.getText()));

        View infoToggle = main.findViewById(R.id.info_toggle);
        View info = main.findViewById(R.id.info_view);
        // The first tap shows the info view and the second hides it again.
        infoToggle.performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        infoToggle.performClick();
        assertEquals(View.GONE, info.getVisibility());

        // Free user, no session: the connect gate throws.
        assertEquals(RuntimeException.class,
                assertThrows(RuntimeException.class, () -> main.findViewById(R.id.connect_layout).performClick()).getClass());
    }

    /**
     * Returns the text of the TextView with the given id, so labels can be compared as plain
     * strings.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void purchaserConnectsSeesConnectedStateAndDisconnectOpensReport() throws Exception {
        Server server = new Server();
        // Points the server at the stub VPN server on loopback, over TCP, on the same port the
        // stub host used: the system property if set, otherwise 11940.
        server.setId(7101);
        server.setIp("127.0.0.1");
        server.setPort(Integer.getInteger("stub.vpn.port", 11940));
        server.setProtocol("tcp");
        server.setCountryCode("us");
        io(() -> {
            AppDB.getInstance(RuntimeEnvironment.getApplication()).serverDao().insertAll(Collections.singletonList(server));
            return null;
        });
        Prefs.INSTANCE.getPreferences().edit().putInt(Prefs.KEY_SERVER_ID, 7101).commit();
        // Marks the user as a purchaser so the connect tap is allowed through. The finally at the
        // end clears the purchase so later tests run as free users.
        StubServersForTests.setPurchased(true);
        try {
            MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra(StringDecoder.decode(-7461340293347577973L), true));
            MainFragment home = (MainFragment) shown(main);
            // Waits until home has loaded server 7101 as its selection before connecting.
            waitFor(() -> home.getSelectedServer().getId() == 7101);

            // The user allows the VPN; the app sends the start intent and the service runs it.
            View circle = main.findViewById(R.id.connect_layout);
            circle.performClick();
            // The tap launches the VPN permission activity. Feeding RESULT_OK back for that exact
            // launch plays the user accepting it.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
            Intent sent;
            // Drains started services until the one whose action equals the decoded start action
            // appears, skipping any service starts queued before it.
            do sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (!StringDecoder.decode(-7461385527943139445L).equals(sent.getAction()));
            // Robolectric does not run started services by itself, so the intent is handed to the
            // already created service here.
            service.withIntent(sent).startCommand(0, 1);
            // The connected state is recognised by the log text. The connected panel must then
            // show while the connecting and connect panels are gone.
            waitFor(() -> main.getString(R.string.connected).equals(text(main, R.id.tv_log)));
            assertEquals(View.VISIBLE, main.findViewById(R.id.connected_rl).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.connecting_rl).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.rl_connect).getVisibility());
            TextView up = main.findViewById(R.id.tv_main_upload);
            TextView down = main.findViewById(R.id.tv_main_download);
            waitFor(() -> {
                // Reads the tracker's current sample. The wait lasts until some bytes have come in
                // and both labels show the formatted counts of that same sample.
                NetworkChecker.Sample now = NetworkChecker.trafficTracker.get(null).current;
                return now.bytesIn > 0
                        && main.getString(R.string.data_down, Formatter.formatBytes(now.bytesIn, false, main.getResources())).contentEquals(down.getText())
                        && main.getString(R.string.data_up, Formatter.formatBytes(now.bytesOut, false, main.getResources())).contentEquals(up.getText());
            });
            TextView connectedTime = main.findViewById(R.id.time_info_tv);
            // The connected-time label becomes visible while connected and must read as two-digit
            // hours, minutes and seconds.
            waitFor(() -> connectedTime.getVisibility() == View.VISIBLE);
            assertTrue(connectedTime.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

            // A tap on the status circle while connected disconnects and opens the report.
            assertTrue(circle.isShown());
            // The time and upload text are captured before disconnecting so the report screen can
            // be checked against them.
            String time = connectedTime.getText().toString();
            String upload = up.getText().toString();
            // The disconnect takes effect without idling: the log text and panels change at once,
            // and the report activity's launch is queued.
            circle.performClick();
            assertEquals(main.getString(R.string.not_connected), text(main, R.id.tv_log));
            assertEquals(View.GONE, main.findViewById(R.id.connected_rl).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.connecting_rl).getVisibility());
            Intent report = shadowOf(main).getNextStartedActivity();
            assertEquals(Disconnect_Feature.class.getName(), report.getComponent().getClassName());
            // Starts the report with the exact intent MainActivity sent, so its extras supply the
            // location, time and upload. The close view must finish the screen.
            Disconnect_Feature screen = start(Disconnect_Feature.class, report);
            assertEquals(server.getLocationName(main), text(screen, R.id.location));
            assertEquals(time, text(screen, R.id.time));
            assertEquals(upload, text(screen, R.id.upload));
            screen.findViewById(R.id.close).performClick();
            assertTrue(screen.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the purchase does not carry into other tests.
            StubServersForTests.setPurchased(false);
        }
    }

    @Test
    public void freeSessionShowsTimeLeftAndMoreTimeAddsHalfAnHour() {
        MainActivity main = startMain();
        // The service's free-session timer, as it runs once a free session connects.
        service.get().getTimer().start(3_600_000L);
        idle();
        // A running free-session timer reveals the time-left row.
        assertEquals(View.VISIBLE, main.findViewById(R.id.r1_l).getVisibility());
        assertEquals(main.getString(R.string.time_left, "01:00:00"), text(main, R.id.time_left));
        main.findViewById(R.id.more_time).performClick();
        // Advancing the looper clock by one second lets the timer tick. One hour plus thirty
        // minutes, less up to a second, reads 01:29:59 or so, which is why only the "01:29:"
        // prefix is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(text(main, R.id.time_left).startsWith(main.getString(R.string.time_left, "01:29:")));
    }
}
