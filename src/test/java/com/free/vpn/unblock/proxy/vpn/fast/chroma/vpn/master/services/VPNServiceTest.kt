package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services

import android.app.NotificationManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import app.allowedapps.CancelDialogListener
import app.allowedapps.CredentialsDialogListener
import app.handlers.Prefs
import app.state.ConnectionState
import app.strings.StringDecoder
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests.idle
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.ShortcutToServiceActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import gd.AuthRequests
import gd.ConnectionStatus
import gd.NetworkChecker
import h4.ConnectionStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import vpn.VpnProfile
import stubserver.VpnServer
import java.time.Duration

/** VPNService against the stub VPN server, for a purchaser: connect, traffic, password request, session timer; the gate. */
@RunWith(RobolectricTestRunner::class)
class VPNServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var controller: ServiceController<VPNService>
    private val service get() = controller.get()

    @Before
    fun setUp() {
        StubServersForTests.start()
        // create() runs only onCreate; onStartCommand waits for start(), which leaves room to set
        // listeners first.
        controller = Robolectric.buildService(VPNService::class.java).create()
        // With the flag on, a connect does not start the free-session timer, so the timer test
        // starts it by hand and the shortcut test turns the flag off.
        StubServersForTests.setPurchased(true)
    }

    @After
    fun tearDown() {
        controller.destroy()
        // The flag sits in the shared StubServersForTests object, so it is put back here and not
        // left to the next test.
        StubServersForTests.setPurchased(false)
    }

    /**
     * Port falls back to 11940 when the stub.vpn.port property is unset. runBlocking on
     * Dispatchers.IO finishes the insert before returning, so the row exists when start() sends
     * its id.
     */
    private fun storeServer(
        id: Int, useFile: Boolean, port: Int = Integer.getInteger("stub.vpn.port", 11940)
    ) = Server().apply {
        this.id = id; ip = "127.0.0.1"; this.port = port; protocol = "tcp"
        countryCode = "US"; profileName = "test-$id"; this.useFile = useFile; ping = 5
    }.also { runBlocking(Dispatchers.IO) { AppDB.getInstance(app).serverDao().insertAll(listOf(it)) } }

    /**
     * Delivers the intent with flags 0 and start id 1; the shortcut test later uses start ids 2
     * and 3.
     */
    private fun start(id: Int) = controller.withIntent(
        Intent(app, VPNService::class.java).setAction(StringDecoder.decode(-7461385527943139445L))
            .putExtra(StringDecoder.decode(-7461385570892812405L), id)
    ).startCommand(0, 1)

    /**
     * Polls every 20 ms of real time for at most 10 000 ms and calls idle() between looks. The
     * condition is tested first, so one that already holds returns at once. A timeout throws
     * IllegalStateException naming the current status.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out, status ${NetworkChecker.status}" }
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun startConnectsCountsTrafficAndDisconnects() {
        val server = storeServer(7001, useFile = false)
        start(server.id)
        await { service.activeServer != null }
        assertEquals(ConnectionStatus.LEVEL_CONNECTED, NetworkChecker.status)
        assertEquals(server.id, ConnectionState.currentServer!!.id)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // Baseline of received bytes: the next await passes only once the counter grows past it,
        // so traffic must flow after connecting.
        val bytes = NetworkChecker.trafficTracker.get(null).current.bytesIn
        await { NetworkChecker.trafficTracker.get(null).current.bytesIn > bytes }

        // No await follows: status, active server and foreground state are expected to be settled
        // when disconnect returns.
        service.disconnect()
        assertEquals(ConnectionStatus.LEVEL_DISCONNECTED, NetworkChecker.status)
        assertNull(service.activeServer)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun refusedCredentialsAskForPasswordAndEnteredOnesConnect() {
        // A downloaded config has auth-user-pass: the stored pair is tried first.
        Prefs.saveTwoValues("someone", "wrong")
        // The listener only records the callback, so no dialog appears and the test answers in its
        // place.
        var request: AuthRequests.PasswordRequestCallback? = null
        service.loginCallbacks = object : AuthRequests.PasswordRequestListener {
            override fun requestPassword(userData: VpnProfile, callback: AuthRequests.PasswordRequestCallback) { request = callback }
        }
        start(storeServer(1, useFile = true).id)
        await { request != null }
        assertEquals(ConnectionStatus.LEVEL_AUTH_FAILED, NetworkChecker.status)

        val user = EditText(app).apply { setText(StringDecoder.decode(-7461401002710306933L)) }
        val pass = EditText(app).apply { setText(StringDecoder.decode(-7461401045659979893L)) }
        // The checked box asks for the pair to be kept, and the final assertion expects the
        // entered user under KEY_FIRST_VALUE.
        request!!.onResult(CredentialsDialogListener(user, pass, CheckBox(app).apply { isChecked = true }, request!!))
        await { service.activeServer != null }
        assertEquals(user.text.toString(), Prefs.getPreferences().getString(Prefs.KEY_FIRST_VALUE, null))
    }

    @Test
    fun cancelledPasswordDialogRemovesTheNotification() {
        Prefs.saveTwoValues("someone", "wrong")
        var asked = false
        service.loginCallbacks = object : AuthRequests.PasswordRequestListener {
            override fun requestPassword(userData: VpnProfile, callback: AuthRequests.PasswordRequestCallback) { asked = true }
        }
        start(storeServer(1, useFile = true).id)
        await { asked }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // One notification stands while the request waits, and the negative click must remove it.
        assertEquals(1, notifications.allNotifications.size)
        CancelDialogListener.INSTANCE.onClick(null, DialogInterface.BUTTON_NEGATIVE)
        idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun sessionEndsWhenTheTimerRunsOut() {
        val progress = ArrayList<Long>()
        var stopped = false
        service.listener = object : VPNService.ServiceListener {
            override fun onVpnStopped() { stopped = true }
            override fun onVpnRetry(retryCount: Int) {}
            override fun onProgressUpdate(d: ConnectionStats) { progress.add(d.remainingMs) }
        }
        start(storeServer(7003, useFile = false).id)
        await { service.activeServer != null }
        // The free-session timer, as a connect starts it for a user who has not bought.
        service.timer.start(3000)
        // Main-looper time moves 4 s, past the 3000 ms session, so the timer ticks and expires
        // with no real wait. Progress runs from 3000 remaining down to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(stopped)
        assertNull(service.activeServer)
        assertEquals(ConnectionStatus.LEVEL_DISCONNECTED, NetworkChecker.status)
        assertEquals(3000L, progress.first())
        assertEquals(0L, progress.last())
    }

    @Test
    fun droppedConnectionIsRetriedUpToTheSetMaximum() {
        // A server of the test's own, so that it can be stopped mid-session; the stored row points
        // at its port.
        val vpn = VpnServer.start(0)
        val retries = ArrayList<Int>()
        var stopped = false
        service.listener = object : VPNService.ServiceListener {
            override fun onVpnStopped() { stopped = true }
            override fun onVpnRetry(retryCount: Int) { retries.add(retryCount) }
            override fun onProgressUpdate(d: ConnectionStats) {}
        }
        start(storeServer(7005, useFile = false, port = vpn.port).id)
        await { service.activeServer != null }
        vpn.stop()
        // Each retry waits the reconnect timeout; the clock moves a second per look.
        await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); stopped }
        // Retries are numbered from 1 to the stored maximum: with getStoredInt() at 3, the list
        // must be [1, 2, 3].
        assertEquals((1..Prefs.getStoredInt()).toList(), retries)
        assertEquals(false, service.isRunning)
    }

    @Test
    fun shortcutStartIsRefusedUnpaidAndConnectsOnceBought() {
        StubServersForTests.setPurchased(false)
        val server = storeServer(7004, useFile = false)
        // Registering this binder for the component makes the activity's bindService reach this
        // same service instance.
        val binder = service.onBind(Intent(app, VPNService::class.java).setAction("start_service"))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VPNService::class.java), binder)
        val activity = Robolectric.buildActivity(
            ShortcutToServiceActivity::class.java, Intent().putExtra("selected_server_id", server.id)
        ).create().get()
        idle()
        assertTrue(activity.isFinishing)
        // Robolectric lists the bind intent ("start_service") among the started ones.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.action != "start_service" }
        // Unpaid, the replayed start must leave the service disconnected with no foreground
        // notification.
        controller.withIntent(started).startCommand(0, 2)
        idle()
        assertEquals(ConnectionStatus.LEVEL_DISCONNECTED, NetworkChecker.status)
        assertNull(shadowOf(service).lastForegroundNotification)

        StubServersForTests.setPurchased(true)
        controller.withIntent(started).startCommand(0, 3)
        await { service.activeServer != null }
        assertEquals(server.id, service.activeServer!!.id)
    }
}
