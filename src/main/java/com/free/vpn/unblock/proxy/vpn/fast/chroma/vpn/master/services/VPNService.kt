/*
 * Runs the VPN as an Android VpnService. A start intent is acted on only for premium or unlocked
 * users. It clears any old tunnel, picks the server on an IO coroutine and fetches that server's
 * profile. Then, on the main thread, it connects with saved or stored credentials or asks for
 * them. Tunnel status reaches onStatusMessage through the NetworkChecker registration and is
 * handled on the main thread. There, a connect starts the session timer, an auth failure asks for
 * credentials again, and a drop retries up to a stored count before stopping. Each state updates
 * the foreground notification, and the timer's finish disconnects.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services

import android.app.PendingIntent
import android.content.Intent
import android.net.VpnService
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.callbacks.ServiceCredentialsCallback
import app.handlers.AppSession
import app.handlers.NotificationHelper
import app.handlers.Prefs
import app.handlers.ProfileFetcher
import app.logging.AppLog
import app.state.ConnectionState
import app.strings.StringDecoder
import app.timer.ConnectionTimer
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import gd.AuthRequests
import gd.ConnectionStatus
import gd.NetworkChecker
import h4.ConnectionStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import vpn.ProfileStore
import vpn.VpnProfile
import vpnengine.TunnelStandIn

/**
 * The VPN service. The start action with a server id reads the server (the auto server for an
 * unknown id), fetches and saves its profile, then runs the tunnel in the foreground. Free users
 * get a timed session.
 */
class VPNService : VpnService(), NetworkChecker.VpnStatusListener, ConnectionTimer.Listener {

    /**
     * onVpnStopped follows each stop path, onVpnRetry gets the attempt number before each delayed
     * retry, and onProgressUpdate fires on each timer tick.
     */
    interface ServiceListener {
        fun onVpnStopped()
        fun onVpnRetry(retryCount: Int)
        fun onProgressUpdate(d: ConnectionStats)
    }

    /** The one binder: MainFragment casts it to LocalBinder, ShortcutToServiceActivity to VpnBinder. */
    open inner class VpnBinder : Binder() {
        val service: VPNService get() = this@VPNService
    }

    inner class LocalBinder : VpnBinder() {
        /**
         * Without a separate JVM name, this method and the inherited service property's getter
         * would both compile to getService().
         */
        @JvmName("localService")
        fun getService(): VPNService = service
    }

    private val binder = LocalBinder()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope; the IO dispatcher keeps
     * database reads off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The server of the running connection, null while not connected. */
    @Volatile
    var activeServer: Server? = null

    /** The server the service connects or is connected to. */
    @Volatile
    var currentServer: Server? = null
    /**
     * True from start until a stop, a failure or a credential prompt. Pending profile results and
     * retries go ahead only while it holds.
     */
    var isRunning = false
    /** Wall-clock time of the last LEVEL_CONNECTED; home shows the connected time from it. */
    var connectStartTime = 0L
    var listener: ServiceListener? = null
    var callbacks: NetworkChecker.VpnStatusListener? = null
    var loginCallbacks: AuthRequests.PasswordRequestListener? = null

    /**
     * The service is the timer's listener and gets its onTick and onFinish.
     */
    val timer = ConnectionTimer(this)
    val connectCallback: ConnectionTimer get() = timer

    private var profile: VpnProfile? = null
    private var tunnel: TunnelStandIn? = null
    /**
     * Kept so that each retry reconnects with the same credentials.
     */
    private var username: String? = null
    private var password: String? = null
    private var retries = 0
    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending retry.
     */
    private val retry = Runnable { startTunnel() }

    override fun onCreate() {
        super.onCreate()
        NetworkChecker.register(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // The system binds with SERVICE_INTERFACE; the app binds with no action or "start_service".
        return if (intent?.action == SERVICE_INTERFACE) super.onBind(intent) else binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The connect gate of MainFragment.onConnectClick holds for every start, a shortcut's too.
        val allowed = AppSession.AppState.getInstance().isPremium || Prefs.getPreferences().getBoolean(Prefs.KEY_UNLOCKED, false)
        if (intent?.action == StringDecoder.decode(-7461385527943139445L) && allowed) {
            // A start without the extra falls back to the auto id.
            start(intent.getIntExtra(StringDecoder.decode(-7461385570892812405L), Server.AUTO_ID))
        }
        // Only the start action from an allowed user does anything. START_NOT_STICKY means the
        // system does not restart a killed service with a null intent.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        NetworkChecker.listeners.remove(this)
        if (isRunning || tunnel != null) disconnect()
        // Cancelling after disconnect abandons any profile fetch still running.
        scope.cancel()
        super.onDestroy()
    }

    private fun start(serverId: Int) {
        mainHandler.removeCallbacks(retry)
        // The field is cleared before stop, so the old tunnel's later reports reach onTunnelStatus
        // with tunnel null and are ignored.
        tunnel?.let { tunnel = null; it.stop() }
        isRunning = true
        retries = 0
        activeServer = null
        currentServer = null
        showNotification(vpn.ConnectionStatus.PREPARE_TO_CONNECT)
        scope.launch {
            val dao = AppDB.getInstance(this@VPNService).serverDao()
            // An unknown id (or -1) means the auto server: the stored one with the best ping.
            val server = dao.getById(serverId) ?: dao.getAll().filter { it.ping >= 0 }.minByOrNull { it.ping }
            // Null when the id is unknown and no stored server has ping of at least 0. Unmeasured
            // servers (ping 0) beat measured ones: with pings 0, -1 and 45, the 0 one wins.
            if (server == null) {
                mainHandler.post { fail(R.string.state_disconnected) }
                return@launch
            }
            currentServer = server
            // A duration of 0 keeps the timer from starting on connect, because onTunnelStatus
            // requires duration > 0.
            timer.duration = if (AppSession.AppState.getInstance().isUnlimited) 0L else server.freeConnectDuration
            ProfileFetcher.getProfile(this@VPNService, server, object : ProfileFetcher.Callback {
                override fun onSuccess() {
                    val saved = ProfileStore.getInstance(this@VPNService).get(server.id)
                    // The identity check drops this result when a newer start has picked another
                    // server, or when a stop came in between.
                    mainHandler.post { if (isRunning && currentServer === server) connect(saved) }
                }

                override fun onError(message: String?) {
                    AppLog.w(message)
                    mainHandler.post { fail(R.string.state_disconnected) }
                }
            })
        }
    }

    private fun connect(saved: VpnProfile?) {
        profile = saved
        // Saved credentials come first; each one that is missing falls back to the stored
        // preference value.
        val user = saved?.username ?: Prefs.getPreferences().getString(Prefs.KEY_FIRST_VALUE, null)
        val pass = saved?.password ?: Prefs.getPreferences().getString(Prefs.KEY_SECOND_VALUE, null)
        if (saved == null) fail(R.string.state_disconnected)
        else if (user == null || pass == null) {
            NetworkChecker.setStatus("NEED_CREDENTIALS", null, R.string.state_connecting, ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT)
            askPassword()
        }
        else connectWithProfile(user, pass)
    }

    /** Connects the saved profile with the given credentials. */
    fun connectWithProfile(username: String, password: String) {
        this.username = username
        this.password = password
        // Set again because askPassword cleared it when asking for these credentials.
        isRunning = true
        retries = 0
        mainHandler.removeCallbacks(retry)
        startTunnel()
    }

    private fun startTunnel() {
        // Without a loaded profile there is nothing to run.
        val p = profile ?: return
        tunnel?.let { tunnel = null; it.stop() }
        showNotification(vpn.ConnectionStatus.CONNECTING)
        tunnel = TunnelStandIn(p, username, password).also { it.start() }
    }

    fun disconnect() {
        isRunning = false
        // A later start or connect resets the retry budget.
        retries = 0
        mainHandler.removeCallbacks(retry)
        timer.stop()
        activeServer = null
        val t = tunnel
        tunnel = null
        // When no tunnel exists, nothing else would report the disconnect, so the status is set
        // here. An existing tunnel reports its own, which then meets tunnel == null.
        if (t != null) t.stop()
        else NetworkChecker.setStatus("NOPROCESS", null, R.string.state_disconnected, ConnectionStatus.LEVEL_DISCONNECTED)
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        listener?.onVpnStopped()
    }

    private fun fail(resId: Int) {
        NetworkChecker.setStatus("NOPROCESS", null, resId, ConnectionStatus.LEVEL_DISCONNECTED)
        // The status is reported first, so listeners see why the stop happened.
        stopVpn()
    }

    /**
     * Leaves the tunnel field and retry count as they are. It is reached only when the tunnel is
     * already null or was never made.
     */
    private fun stopVpn() {
        isRunning = false
        timer.stop()
        activeServer = null
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        listener?.onVpnStopped()
    }

    private fun askPassword() {
        // Cleared so a drop of the old tunnel schedules no retry while the user is being asked.
        isRunning = false
        showNotification(vpn.ConnectionStatus.DISCONNECTED)
        val p = profile ?: return
        // With no loginCallbacks set, no prompt is shown and the service stays in the foreground
        // with the disconnected notification.
        loginCallbacks?.requestPassword(p, ServiceCredentialsCallback(this))
    }

    override fun onStatusMessage(level: String?, log: String?, resId: Int, status: ConnectionStatus, intent: Intent?) {
        // Tunnel reports come from its thread; they are handled on the main thread.
        mainHandler.post { onTunnelStatus(status) }
    }

    private fun onTunnelStatus(status: ConnectionStatus) {
        // A password request that ends disconnected (cancelled) leaves the foreground too.
        val t = tunnel ?: return run {
            if (status == ConnectionStatus.LEVEL_DISCONNECTED && !isRunning) ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        }
        when (status) {
            // Acts only when the tunnel itself reports connected. The timer starts only while
            // stopped, so reconnecting after a retry keeps the running session instead of
            // restarting it.
            ConnectionStatus.LEVEL_CONNECTED -> if (t.isConnected) {
                retries = 0
                activeServer = currentServer; connectStartTime = System.currentTimeMillis()
                // Shares the connected server through the ConnectionState global.
                ConnectionState.currentServer = currentServer
                if (timer.stopped && timer.duration > 0) timer.start(timer.duration)
                showNotification(vpn.ConnectionStatus.CONNECTED)
            }
            // Acts only once the tunnel has ended, then reuses the saved profile to ask again.
            ConnectionStatus.LEVEL_AUTH_FAILED -> if (t.hasEnded()) {
                tunnel = null
                activeServer = null
                askPassword()
            }
            ConnectionStatus.LEVEL_DISCONNECTED -> if (t.hasEnded()) {
                tunnel = null
                activeServer = null
                // A dropped or failed connection is tried again after the reconnect timeout.
                if (isRunning && retries < Prefs.getStoredInt()) {
                    retries++
                    listener?.onVpnRetry(retries)
                    // The delay is a stored number of seconds, 8 by default, so 8000 ms. With a
                    // stored limit of 3, drops 1 to 3 retry and the fourth stops the service.
                    mainHandler.postDelayed(retry, Prefs.getPreferences().getInt(StringDecoder.decode(-7461398636183326837L), 8) * 1000L)
                } else stopVpn()
            }
            else -> {}
        }
    }

    override fun onTick(remainingMs: Long, totalMs: Long) {
        listener?.onProgressUpdate(ConnectionStats(remainingMs, totalMs))
        // Refreshes the remaining time in the notification only while connected.
        if (activeServer != null) showNotification(vpn.ConnectionStatus.CONNECTED)
    }

    /** The free session ran out. */
    override fun onFinish() {
        disconnect()
    }

    private fun showNotification(status: vpn.ConnectionStatus) {
        val server = currentServer
        NotificationHelper.createChannel(this, CHANNEL_ID, R.string.app_name)
        val open = PendingIntent.getActivity(this, 0, Intent(this, MainActivity::class.java), NotificationHelper.PENDING_INTENT_FLAGS)
        val icon = NotificationHelper.getNotificationIcon(this, server)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(NotificationHelper.getStateText(this, status, server))
            .setContentText(NotificationHelper.getNotificationText(this, status, server, if (timer.stopped) 0L else timer.remaining()))
            .setSmallIcon(if (icon != 0) icon else R.drawable.chroma_icon)
            .setContentIntent(open)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .build()
        // Each call reuses one id, so it replaces the previous notification, and setOnlyAlertOnce
        // keeps these updates silent.
        startForeground(NOTIFICATION_ID, notification)
    }

    companion object {
        /** Flags of a connect with no options. */
        const val DEFAULT_FLAG = 0
        /**
         * Fixed, so every state change updates the same notification rather than adding one.
         */
        private const val NOTIFICATION_ID = 1
        private const val CHANNEL_ID = "vpn_service"
    }
}
