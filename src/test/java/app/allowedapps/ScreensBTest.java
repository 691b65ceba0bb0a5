/*
 * Drives MainActivity's fragments under Robolectric against the stub servers, checking what each
 * screen shows and stores after taps. Database work goes through io on a worker thread, UI work
 * settles through idle and waitFor, and row binds a list item by forcing a layout. Prefs, the Room
 * database and ConnectionState are shared singletons, so each test asserts on the state its own
 * taps leave. Stale-row cases hold a row view, change the list under it and check that tapping it
 * stores nothing.
 */
package app.allowedapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests.idle;
import static com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests.waitFor;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;
import app.handlers.AppSession;
import app.handlers.Prefs;
import app.state.ConnectionState;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.NotificationDao;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowToast;

/** Servers, notifications, allowed apps, settings and subscription screens inside MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensBTest {
    /**
     * Set by show or directly by a test, and kept with its controller so tearDown can close it.
     */
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    /**
     * Started before every test, because each test builds MainActivity, which calls the stub API
     * as it opens.
     */
    @Before
    public void setUp() throws Exception {
        StubServersForTests.startHost();
    }

    /** Pausing unregisters the activity's receiver from the LocalBroadcastManager that outlives the test. */
    @After
    public void tearDown() {
        // A test that fails before building an activity leaves controller null, and the check
        // keeps tearDown from hiding that failure.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Room refuses the main thread. */
    private static <T> T io(Callable<T> work) throws Exception {
        // get() blocks until the work ends and rethrows its failure wrapped in ExecutionException,
        // so database errors surface in the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private <F extends Fragment> F show(F fragment) {
        // setup() takes the activity through create, start and resume; the first idle lets its
        // start-up work settle before the fragment is added.
        main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        idle();
        // The cast needs the fragment to also be a HostInfo, else ClassCastException; the second
        // idle runs the pending fragment transaction.
        main.showFragment((app.binding.HostInfo) fragment);
        idle();
        return fragment;
    }

    private static View row(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView has no view holders and the lookup below
        // finds none; the 480 by 1600 frame bounds which positions get bound.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int signal(View row) {
        // The resource id the row's signal drawable was loaded from, as Robolectric's shadow
        // records it.
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.signal)).getDrawable()).getCreatedFromResId();
    }

    private static int servers(AppDB db) {
        // Checked exceptions become AssertionError so the helper fits inside waitFor conditions.
        try { return io(() -> db.serverDao().getAll().size()); } catch (Exception e) { throw new AssertionError(e); }
    }

    private static boolean lists(ServersFragment f, int id) {
        for (Server s : f.serverAdapter().servers) if (s.getId() == id) return true;
        return false;
    }

    @Test
    public void serversListRefreshAndSelect() throws Exception {
        main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        AppDB db = AppDB.getInstance(main);
        // MainActivity fills the table from the stub API as it starts.
        waitFor(() -> servers(db) > 1);
        Server stored = new Server();
        stored.setId(41);
        stored.setCountryCode("FR");
        // Server 41 is written only locally, so it stays listed until a refresh replaces the
        // table.
        io(() -> { db.serverDao().insertAll(Collections.singletonList(stored)); return null; });
        ServersFragment f = new ServersFragment();
        main.showFragment(f);
        idle();
        // Server 41 is not among the stub's servers, so the table size minus one is the stub
        // count.
        int stubCount = servers(db) - 1;
        // The adapter holds the auto entry at position 0, then the stub servers and server 41.
        waitFor(() -> f.serverAdapter().getItemCount() == stubCount + 2);
        assertTrue(f.serverAdapter().servers.get(0).isAuto());
        assertTrue(lists(f, 41));

        // Refresh replaces the stored list with the stub API's servers.
        f.binding().refresh.performClick();
        assertEquals(View.VISIBLE, f.binding().loadingServers.getVisibility());
        waitFor(() -> f.binding().loadingServers.getVisibility() == View.GONE);
        // After refresh the table holds only the stub servers and server 41 is gone; the adapter
        // adds only the auto row.
        assertEquals(stubCount, servers(db));
        assertEquals(stubCount + 1, f.serverAdapter().getItemCount());
        assertTrue(f.serverAdapter().servers.get(0).isAuto());
        assertFalse(lists(f, 41));

        // Slow servers show the weak signal, fast ones the strong signal.
        f.serverAdapter().servers.get(1).setPing(600);
        f.serverAdapter().servers.get(2).setPing(50);
        f.serverAdapter().notifyDataSetChanged();
        assertEquals(R.drawable.signal_weak, signal(row(f.binding().serversList, 1)));
        assertEquals(R.drawable.signal_strong, signal(row(f.binding().serversList, 2)));

        // A tap on a row while the list is being refilled is dropped.
        View stale = row(f.binding().serversList, stubCount);
        // Removing positions 1 to stubCount leaves only the auto row, so the held view matches no
        // server.
        f.serverAdapter().servers.subList(1, stubCount + 1).clear();
        f.serverAdapter().notifyDataSetChanged();
        stale.performClick();
        assertFalse(Prefs.INSTANCE.getPreferences().contains(Prefs.KEY_SERVER_ID));
        f.binding().refresh.performClick();
        waitFor(() -> f.serverAdapter().getItemCount() == stubCount + 1);

        Server picked = f.serverAdapter().servers.get(2);
        row(f.binding().serversList, 2).performClick();
        // One tap stores the pick both in preferences and in ConnectionState.
        assertEquals(picked.getId(), Prefs.INSTANCE.getPreferences().getInt(Prefs.KEY_SERVER_ID, -1));
        assertEquals(picked.getId(), ConnectionState.currentServer.getId());
        idle();
        // Choosing a server returns to the home fragment, which then shows the pick.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(home instanceof MainFragment);
        waitFor(() -> ((MainFragment) home).getSelectedServer().getId() == picked.getId());
    }

    @Test
    public void notificationsShownMarkedReadDeletedAndRestored() throws Exception {
        NotificationDao dao = AppDB.getInstance(RuntimeEnvironment.getApplication()).notificationDao();
        for (String title : new String[] {"one", "two"}) {
            Notification n = new Notification();
            n.setTitle(title);
            n.setBody("body " + title);
            n.setReceiveTime(System.currentTimeMillis());
            io(() -> dao.insert(n));
        }
        NotificationsFragment f = show(new NotificationsFragment());
        RecyclerView list = main.findViewById(R.id.notifications);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Opening the list brings dao.count() to zero while the rows stay in the table, as rows()
        // later shows.
        waitFor(() -> count(dao) == 0);
        TextView title = row(list, 0).findViewById(R.id.title);
        String first = ((app.adapter.NotificationAdapter) list.getAdapter()).notifications.get(0).getTitle();
        // The row title is the new_notification text filled with the first item's title.
        assertEquals(main.getString(R.string.new_notification, first), title.getText().toString());

        View delete = row(list, 0).findViewById(R.id.delete);
        delete.performClick();
        delete.performClick(); // a second quick tap on the row being removed does nothing
        assertEquals(1, list.getAdapter().getItemCount());
        // The row leaves the list at once; its database delete lands later, hence waitFor.
        waitFor(() -> rows(dao) == 1);
        idle();
        // The undo button is the action of the Snackbar shown after the delete, found by the
        // Material library's id.
        View undo = main.findViewById(com.google.android.material.R.id.snackbar_action);
        undo.performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor(() -> rows(dao) == 2);
    }

    private static int count(NotificationDao dao) {
        try { return io(dao::count); } catch (Exception e) { throw new AssertionError(e); }
    }

    private static int rows(NotificationDao dao) {
        try { return io(() -> dao.getAll().size()); } catch (Exception e) { throw new AssertionError(e); }
    }

    private static void install(String pkg, String label, String... permissions) {
        // Builds a package whose requested permissions and label feed the allowed-apps screen, and
        // registers it with Robolectric's package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void allowedAppsListSearchToggleAllAndNone() throws Exception {
        install("com.example.browser", "Browser", Manifest.permission.INTERNET);
        install("com.example.maps", "Maps", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET);
        install("com.example.notes", "Notes", Manifest.permission.CAMERA);
        AllowedAppsFragment f = show(new AllowedAppsFragment());
        waitFor(() -> f.getBinding().rvAppsList.getAdapter() != null);
        // Notes, which requests only CAMERA, is not listed, leaving two apps with Browser first.
        assertEquals(2, f.adapter.getAllApps().size());
        assertEquals("Browser", f.adapter.getAllApps().get(0).getName());

        // The label Maps matches the upper-case query, so the filter ignores case.
        f.getBinding().searchBar.setText("MAP");
        waitFor(() -> f.adapter.getItemCount() == 1);
        assertEquals("com.example.maps", f.adapter.getShownApps().get(0).getPackageName());

        View maps = row(f.getBinding().rvAppsList, 0);
        maps.performClick();
        // The stored set holds the apps switched off: tapping Maps adds its package and shows it
        // inactive.
        assertTrue(Prefs.INSTANCE.getStoredSet().contains("com.example.maps"));
        assertFalse(f.adapter.getShownApps().get(0).isActive());
        // Select all while filtered counts every app, not only the shown one.
        f.getBinding().enableAll.performClick();
        // The counter reads two active of two, though only Maps was shown.
        assertEquals(main.getString(R.string.active_apps_count, 2, 2), f.getBinding().sActiveApps.getText().toString());

        // A tap on a row while the filter refills the list is dropped.
        f.getBinding().searchBar.setText("");
        waitFor(() -> f.adapter.getItemCount() == 2);
        // maps is the row view from the filtered list, stale after the refill, so its tap leaves
        // the set empty.
        maps.performClick();
        assertTrue(Prefs.INSTANCE.getStoredSet().isEmpty());

        f.getBinding().disableAll.performClick();
        // Disable all puts both listed packages into the set; enable all then empties it.
        assertTrue(Prefs.INSTANCE.getStoredSet().containsAll(java.util.Arrays.asList("com.example.browser", "com.example.maps")));
        f.getBinding().enableAll.performClick();
        assertTrue(Prefs.INSTANCE.getStoredSet().isEmpty());

        // The row's label says what it does: no app is left using the VPN.
        View none = f.getBinding().regionNormalLayout;
        assertEquals("No app uses the VPN", ((TextView) ((android.view.ViewGroup) none).getChildAt(1)).getText().toString());
        // Tapping this row has the same effect as disable all.
        none.performClick();
        assertTrue(Prefs.INSTANCE.getStoredSet().containsAll(java.util.Arrays.asList("com.example.browser", "com.example.maps")));
    }

    @Test
    public void displayModeSummaryAndEffect() {
        PreferencesFragment f = show(new PreferencesFragment());
        ListPreference mode = f.findPreference("display_mode");
        assertEquals(f.getString(R.string.display_mode_summary, f.getString(R.string.default_mode)), mode.getSummary().toString());
        mode.setValue("dark");
        // Setting the value applies the night mode at once and rewrites the summary.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(f.getString(R.string.display_mode_summary, f.getString(R.string.dark_mode)), mode.getSummary().toString());
        mode.setValue("default");
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // The reconnect timeout summary shows 8 with no value chosen.
        assertEquals(f.getString(R.string.reconnect_timeout_summary, 8), f.findPreference("reconnect_timeout").getSummary().toString());
    }

    @Test
    public void subscriptionListsTwoSkusAndPurchaseEndsUnpaid() throws Exception {
        SubscriptionFragment f = show(new SubscriptionFragment());
        View yearly = main.findViewById(R.id.yearly_subscribe);
        // The yearly button appears only once the product list has loaded, so the test waits for
        // it.
        waitFor(() -> yearly.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.monthly_subscribe).getVisibility());
        assertEquals("no_ads_yearly", f.yearlySku.getSku());
        assertEquals(main.getString(R.string.yearly_price, f.yearlySku.getPrice()), ((TextView) yearly).getText().toString());

        yearly.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The purchase ends with the purchase_flow_fail toast and premium stays off.
        assertEquals(main.getString(R.string.purchase_flow_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSession.AppState.getInstance().isPremium());
    }
}
