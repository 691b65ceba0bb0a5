package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        StubServersForTests.start();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.androidx-startup");
    }

    @After
    public void tearDown() {
        NetworkChecker.setStatus(null, null, 0, ConnectionStatus.LEVEL_DISCONNECTED);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work (Room, the API) posts its results to the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void firstRunLoadsServersAndContinueOpensMain() throws Exception {
        AppSession.getInstance().setTermsRead(false);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        idle();
        IntroFragment fragment = (IntroFragment) shown(intro);
        assertNull(shadowOf(intro).getNextStartedActivity());

        waitFor(() -> fragment.serversLoaded);
        intro.findViewById(R.id.continue_to_app).performClick();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertTrue(AppSession.getInstance().isTermsRead());
        assertTrue(AppDB.getInstance(intro).serverDao().getAll().size() > 0);
    }

    @Test
    public void introGoesStraightToMainOnceTermsAreRead() {
        AppSession.getInstance().setTermsRead(true);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introDocumentRowOpensPageAndBackReturns() {
        AppSession.getInstance().setTermsRead(false);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        idle();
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
        int[] items = {R.id.nav_servers, R.id.nav_settings, R.id.nav_privacy};
        Class<?>[] screens = {ServersFragment.class, PreferencesFragment.class, DocumentFragment.class};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(GravityCompat.START, false);
            idle();
            assertTrue(nav.getMenu().performIdentifierAction(items[i], 0));
            idle();
            assertTrue(screens[i].isInstance(shown(main)));
            main.onBackPressed();
            idle();
            assertTrue(shown(main) instanceof MainFragment);
        }
    }

    @Test
    public void optionsMenuOpensNotificationsAndPurchase() {
        MainActivity main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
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
        AppDB.getInstance(RuntimeEnvironment.getApplication()).notificationDao().insert(n);
        MainActivity main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        TextView badge = toolbar.getMenu().findItem(R.id.menu_notifications).getActionView()
                .findViewById(R.id.notifications_count);
        int expected = AppDB.getInstance(main).notificationDao().count();
        waitFor(() -> String.valueOf(expected).equals(badge.getText().toString()));
    }

    @Test
    public void homeShowsStoredServerAndRefusesUnpaidConnect() throws Exception {
        Server server = new Server();
        server.setId(7);
        server.setCountryCode("de");
        AppDB.getInstance(RuntimeEnvironment.getApplication()).serverDao().insertAll(Collections.singletonList(server));
        Prefs.INSTANCE.getPreferences().edit().putInt(Prefs.KEY_SERVER_ID, 7).commit();
        MainActivity main = startMain();
        MainFragment home = (MainFragment) shown(main);
        waitFor(() -> home.getSelectedServer().getId() == 7);

        // Free user, no session: the connect gate throws.
        assertThrows(RuntimeException.class, () -> main.findViewById(R.id.connect_layout).performClick());
    }

    @Test
    public void disconnectOpensReportWithSessionFigures() {
        MainActivity main = startMain();
        NetworkChecker.setStatus(null, null, 0, ConnectionStatus.LEVEL_CONNECTED);
        View connect = main.findViewById(R.id.connect_layout);
        ((TextView) main.findViewById(R.id.time_info_tv)).setText("00:01:02");
        connect.performClick();

        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(Disconnect_Feature.class.getName(), report.getComponent().getClassName());
        Disconnect_Feature screen = Robolectric.buildActivity(Disconnect_Feature.class, report).setup().get();
        assertEquals("00:01:02", ((TextView) screen.findViewById(R.id.time)).getText().toString());
        assertEquals(report.getStringExtra(StringDecoder.decode(-7461386249497645173L)),
                ((TextView) screen.findViewById(R.id.upload)).getText().toString());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }
}
