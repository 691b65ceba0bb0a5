/*
 * Runs the main connect screen of a VPN client. While resumed it binds to VPNService and registers
 * itself with NetworkChecker for status and byte-count callbacks, then switches the view binding
 * between the disconnected, connecting and connected layouts. A tap on connect goes through
 * onConnectClick. That either starts the consent-then-service path (VpnService.prepare,
 * permissionLauncher, onVpnPermissionResult, startForegroundService) or disconnects and opens
 * Disconnect_Feature. The selected Server comes from saved state, the stored server id or the
 * fragment arguments, and restoreServerFromArgs repaints the location row from it. Service
 * callbacks reach views only through the host's runOnUiThread or a Main-dispatcher coroutine.
 */
package app.allowedapps

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.Disconnect_Feature
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services.VPNService
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services.VPNService.ServiceListener
import com.google.android.play.core.review.ReviewManagerFactory
import app.binding.BaseBindingFragment
import app.binding.UiFlags
import gd.AuthRequests.CredentialsCallback
import gd.AuthRequests.PasswordRequestCallback
import gd.AuthRequests.PasswordRequestListener
import gd.ConnectionStatus
import app.allowedapps.CredentialsDialogListener as CredentialsResult
import gd.NetworkChecker
import gd.NetworkChecker.ByteCountListener
import gd.NetworkChecker.VpnStatusListener
import vpn.VpnProfile
import h4.ConnectionStats
import java.util.Locale
import app.databinding.MainFragmentBinding
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.handlers.ApiConfig
import app.handlers.VpnSettingsClickListener as OpenSettingsListener
import app.allowedapps.HsvTintAnimatorListener as StatusColorUpdateListener
import app.handlers.Prefs
import app.handlers.AppSession.AppState
import extensions.gone
import extensions.visible
import app.strings.StringDecoder
import app.logging.AppLog
import z.Formatter

/**
 * Implements the status, byte-count, service and password-request listener interfaces plus
 * CredentialsCallback, so one instance is handed to the service and to NetworkChecker. That wiring
 * is set up in serviceConnection and undone in onPause.
 */
class MainFragment : BaseBindingFragment<MainFragmentBinding>(), VpnStatusListener, ByteCountListener, ServiceListener, PasswordRequestListener, CredentialsCallback {
    /**
     * Decoded once when the fragment is constructed, and title returns this same string on every
     * read.
     */
    private val screenName=StringDecoder.decode(-7461384900877914229L)
    override val title: String get() = screenName
    override val code: Int get() = R.string.app_name
    /**
     * Starts as Server.auto(). It is replaced by the background load in onViewCreated and by any
     * Server passed in the arguments. onSaveInstanceState writes it out, and onVpnPermissionResult
     * sends its id in the start intent.
     */
    var selectedServer: Server = Server.auto()
    /**
     * Lazy, so requireContext() is first called inside the IO coroutine of onViewCreated, after
     * the fragment is attached.
     */
    private val database by lazy { AppDB.getInstance(requireContext()).serverDao() }

    @JvmField
    var vpnService: VPNService? = null
    /**
     * At most one live thread: updateUiRefresh starts one only when none is alive. It is
     * interrupted and dropped on any non-connected status and in onPause.
     */
    private var uiRefreshThread: UiRefreshThread? = null
    /** The VPN status this screen follows. */
    val status: ConnectionStatus get() = NetworkChecker.status
    /**
     * One animator is reused for every connecting run. showConnectingState reconfigures it and
     * swaps its listeners, and showDisconnectedState ends it.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Lets onPause call unbindService only after onResume has called bindService.
     */
    private var isServiceBound = false
    /**
     * Created lazily and used only after a disconnect, to request and then launch the in-app
     * review flow.
     */
    private val apiClient by lazy { ReviewManagerFactory.create(requireContext()) }
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast to LocalBinder takes the service object straight from the binder, and the
            // lines below wire that service to this fragment.
            vpnService = (service as VPNService.LocalBinder).getService()
            // listener is set only when AppState reports a non-premium session; callbacks and
            // loginCallbacks are set in every case.
            if (!AppState.getInstance().isPremium) vpnService!!.listener = this@MainFragment
            vpnService!!.callbacks = this@MainFragment
            vpnService!!.loginCallbacks = this@MainFragment
            NetworkChecker.register(this@MainFragment)
            // Takes the same class-object lock that onPause holds when removing this fragment, so
            // reading the tracker and adding to byteListeners cannot interleave with that removal.
            synchronized(NetworkChecker::class.java) {
                val graphByteCount= NetworkChecker.trafficTracker.get(null)
                // Pushes the current totals at once, so the counters are filled before the next
                // tracker update. Deltas are clamped at zero: a current inbound count of 500
                // against a previous 800 gives 0, not -300.
                onByteCountUpdate(graphByteCount.current.bytesIn,graphByteCount.current.bytesOut,max(0L,graphByteCount.current.bytesIn-graphByteCount.previous.bytesIn),max(0L,graphByteCount.current.bytesOut-graphByteCount.previous.bytesOut))
                val byteListeners = NetworkChecker.byteListeners
                // The contains check keeps a reconnect without an onPause in between from adding a
                // second entry, which would deliver every update twice.
                if (!byteListeners.contains(this@MainFragment)) byteListeners.add(this@MainFragment)
            }
        }
        override fun onServiceDisconnected(componentName: ComponentName) {
            // Detaching all three fields stops the old service instance from calling back into
            // this fragment.
            vpnService!!.listener = null
            vpnService!!.callbacks = null
            vpnService!!.loginCallbacks = null
            vpnService = null
        }
    }
    /**
     * Registered at construction, which the Activity Result API requires before the fragment
     * starts. The result code of the system VPN consent screen is passed to onVpnPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onVpnPermissionResult(result.resultCode) }


    /**
     * Inflates with a null parent and attachToParent false, so the returned root is not yet
     * attached to any parent.
     */
    override fun createBinding(): MainFragmentBinding {
        val v = requireActivity().layoutInflater.inflate(R.layout.fragment_main, null, false)
        return MainFragmentBinding.bind(v)
    }
    /**
     * Takes a Server from the arguments if present, showing an interstitial first. It then
     * repaints the flag and location name from selectedServer whether or not that changed.
     */
    fun restoreServerFromArgs() {
        val serverArg = (arguments?.get(StringDecoder.decode(-7461390501515268213L)) as Server?)
        if (serverArg != null) {
            (hostActivity as MainActivity?)?.let { AdsManager.showInterstitial(it) }
            selectedServer = serverArg
        }
            // The flag drawable is built on top of flash_icon; if that resource resolves to null,
            // the image is cleared.
            binding.locationFlag?.setImageDrawable(
                getDrawableCompat(R.drawable.flash_icon)?.let { selectedServer.getFlagDrawable(requireContext(), it) }
            )
            binding.locationTitle?.text = selectedServer.getLocationName(requireContext())
        // getBoolean defaults to false, so the dialog appears only when the VPN is connected and
        // the flag was explicitly set true. The flag is removed before showing, so a later refresh
        // does not prompt again.
        if (NetworkChecker.isConnected() && arguments?.getBoolean(StringDecoder.decode(-7461342475190964341L), false) == true) {
            arguments?.remove(StringDecoder.decode(-7461342475190964341L))
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.disconnect_alert_title)
                .setMessage(R.string.apps_using_change_disconnect_alert_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    disconnectVpn()
                    binding.rlConnect!!.visibility = View.VISIBLE
                    binding.connectedRL!!.visibility = View.GONE
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
    /** Re-reads the arguments MainActivity has set on this fragment. */
    fun refresh() = restoreServerFromArgs()

    /**
     * The connected state and its connected-time refresh show only while connected.
     */
    fun updateUiRefresh(status: ConnectionStatus) {
        // Only LEVEL_CONNECTED switches to the connected layout. Every other status just stops the
        // refresh thread and leaves the layout to the other state methods.
        if (status == ConnectionStatus.LEVEL_CONNECTED) {
            binding.tvLog.setText(R.string.connected)
            binding.connectingRL!!.gone(); binding.rlConnect!!.gone(); binding.connectedRL!!.visible()
            // A running thread is kept and a finished or interrupted one is replaced, so repeated
            // connected callbacks never start extra threads.
            if (uiRefreshThread?.isAlive != true) uiRefreshThread = UiRefreshThread(this).also { it.start() }
        } else {
            uiRefreshThread?.interrupt(); uiRefreshThread = null
        }
    }
    /**
     * Hides the info panel and turns the info button into an error icon with the close
     * description.
     */
    fun showErrorState() {
        binding.infoLayout.infoLayout.gone()
        binding.info?.setImageResource(R.drawable.ic_baseline_error_24)
        binding.info?.contentDescription = getString(R.string.close_info_description)
    }
    fun showDisconnectedState() {
        // While the service still reports running, a stop or status callback does not switch to
        // the disconnected look.
        if (vpnService?.isRunning == true) return
        // If the pulse is running, end() fires onAnimationEnd, so an attached
        // RestartAnimatorListener removes itself and restarts the animator with zero duration.
        animator.end()
        binding.tvLog.apply {
            setTextColor(getColorCompat(android.R.color.white))
            setText(R.string.not_connected)
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        binding.timeInfoTv!!.visibility = View.GONE; binding.info?.let { it.gone() }
        // UiFlags.infoHidden chooses between only hiding the info panel and showErrorState, which
        // also hides it but swaps in the error icon.
        if (UiFlags.infoHidden) binding.infoLayout.infoLayout.gone() else showErrorState()
        binding.timeLeftProgress.gone(); binding.moreTime.gone(); binding.timeLeft.gone(); binding.r1L!!.gone()
        binding.connectedRL!!.visibility = View.GONE; binding.rlConnect!!.visibility = View.VISIBLE
        binding.connectingRL!!.gone()
        binding.connect?.setText(R.string.connect)
        // Resets both status images: the background goes back to ic_off, and the foreground tint
        // goes back to the background color that the connecting pulse starts from.
        binding.ivStatusBackground.background = getDrawableCompat(R.drawable.ic_off)
        val disconnectedText = getString(R.string.not_connected)
        binding.ivStatusBackground.contentDescription = disconnectedText
        binding.ivStatusForeground.contentDescription = disconnectedText;
        DrawableCompat.wrap(binding.ivStatusForeground.background).setTint(getColorCompat(R.color.background))
    }


    /**
     * A retryCount equal to INITIAL_STATE (0) shows the plain connecting text. Any other value is
     * shown against Prefs.getStoredInt(); for example, 2 with a stored 5 fills retrying_count with
     * 2 and 5.
     */
    fun showConnectingState(retryCount: Int) {
        // The pulse runs one second each way and reverses forever until showDisconnectedState ends
        // it.
        animator.duration = 1000L; animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE; binding.webview?.visibility = View.GONE
        // hsv is scratch space for the update listener. The other two arrays hold the start color
        // and, after the loop, the per-channel difference to the primary color: a hue going from
        // 200 to 30 gives -170.
        val hsv = FloatArray(3); val disconnectedColorHsv = FloatArray(3); val connectingColorHsv = FloatArray(3)
        Color.colorToHSV(ContextCompat.getColor(requireContext(), R.color.background), disconnectedColorHsv)
        Color.colorToHSV(ContextCompat.getColor(requireContext(), R.color.primary), connectingColorHsv)
        for (i in 0..2) connectingColorHsv[i] -= disconnectedColorHsv[i] // the listener takes the change
        val statusText = if (retryCount == INITIAL_STATE) getString(R.string.connecting) else getString(
            R.string.retrying_count, retryCount, Prefs.getStoredInt()
        )
        binding.rlConnect!!.visibility = View.GONE; binding.connectingRL!!.visibility = View.VISIBLE; binding.connectedRL!!.visibility = View.GONE; binding.tvLog.text = statusText
        binding.ivStatusForeground.contentDescription = statusText;
        binding.connect?.setText(R.string.connecting)
        // The foreground's background drawable is wrapped so the update listener can animate its
        // tint.
        val connectingColor = DrawableCompat.wrap(binding.ivStatusForeground.background)
        animator.removeAllUpdateListeners(); animator.removeAllListeners() // one of each per run
        animator.addUpdateListener(StatusColorUpdateListener(hsv, disconnectedColorHsv, connectingColorHsv, connectingColor))
        // RestartAnimatorListener is added fresh on each run and removes itself the first time the
        // animator ends.
        animator.addListener(RestartAnimatorListener());animator.start()
    }
    /**
     * Clears isRunning first so the running check in showDisconnectedState lets the UI switch. It
     * then asks the service to disconnect; a RemoteException is only logged and the UI stays
     * disconnected.
     */
    fun disconnectVpn() {
        vpnService?.isRunning = false; showDisconnectedState()
        try {
            vpnService?.disconnect()
        } catch (e: RemoteException) {AppLog.error(e) }
    }
    /**
     * Unbinds the service, stops the refresh thread and removes this fragment from
     * NetworkChecker.listeners and byteListeners, each under the lock serviceConnection uses.
     */
    override fun onPause() {
        super.onPause()
        if (isServiceBound) {
            requireContext().unbindService(serviceConnection); isServiceBound = false
        }
        uiRefreshThread?.interrupt(); uiRefreshThread = null
        synchronized(NetworkChecker::class.java) {
            NetworkChecker.listeners.remove(this)
        }
        synchronized(NetworkChecker::class.java) {
            NetworkChecker.byteListeners.remove(this)
        }
    }
    /**
     * BIND_AUTO_CREATE creates the service if needed. The listener wiring waits for
     * onServiceConnected, so vpnService is still null when the rest of this method runs.
     */
    override fun onResume() {
        super.onResume()
        val intent = Intent(requireContext(), VPNService::class.java)
        requireContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        isServiceBound = true
        val networkStatus = NetworkChecker.status
        // Auth-failed or disconnected starts a background ping. Every other status paints the
        // selected server and shows the connected layout.
        val isAuthDisconnected = networkStatus == ConnectionStatus.LEVEL_AUTH_FAILED || networkStatus == ConnectionStatus.LEVEL_DISCONNECTED
        // Launched in the view lifecycle scope, so the coroutine is cancelled if the view is
        // destroyed first.
        if (isAuthDisconnected) viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            ApiConfig.ping(requireContext())
        } else { binding.locationFlag?.setImageDrawable(getDrawableCompat(R.drawable.flash_icon)?.let { selectedServer.getFlagDrawable(requireContext(), it) })
            binding.locationTitle?.text = selectedServer.getLocationName(requireContext()); binding.rlConnect!!.visibility = View.GONE;
            binding.connectedRL!!.visibility = View.VISIBLE }
        // Runs after the layout choice, so a connected status also starts the refresh thread.
        updateUiRefresh(networkStatus)
        (hostActivity!! as MainActivity).getSharedPreferences(StringDecoder.decode(-7461386923807510645L), Context.MODE_PRIVATE).edit()
    }

    /**
     * Stores the Server as a Serializable under the same key onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) { outState.putSerializable(StringDecoder.decode(-7461387014001823861L), selectedServer) }
    /**
     * Wires the click handlers and starts the notification count job. It then resolves the server
     * in order: saved state, else the stored KEY_SERVER_ID (-1 when absent), else Server.auto().
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        binding.connectLayout.setOnClickListener(MainActivityClickListener(this, 1))
        binding.connect?.setOnClickListener(ClickHandler(this, 1))
        binding.currentLocationLayout?.setOnClickListener(AdsDialogClickListener(this))
        binding.notificationsCount!!.setOnClickListener(NavigationClickListener(this, 1))
        // Uses the fragment's lifecycleScope rather than the view's, so the job is not cancelled
        // when only the view is destroyed.
        lifecycleScope.launch(Dispatchers.IO, block = UpdateNotificationsCountJob(this))
        binding.menuIconOpen!!.setOnClickListener(ClickDispatcher(this, 1))
        binding.info?.setOnClickListener(ActionClickListener(this, 1))
        binding.infoToggle?.setOnClickListener(ActionClickListener(this, 1))
        binding.moreTime.setOnClickListener { ExtendSessionAction(this)() }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val server: Server =
                if (savedInstanceState != null) savedInstanceState.getSerializable(StringDecoder.decode(-7461387014001823861L)) as Server
                else database.getById(Prefs.getPreferences().getInt(Prefs.KEY_SERVER_ID, -1)) ?: Server.auto()
            // restoreServerFromArgs touches views, so it runs on Main, and a Server in the
            // arguments then overrides the one just loaded.
            selectedServer = server; withContext(Dispatchers.Main) { restoreServerFromArgs() }
        }
    }
    /**
     * The cast of a null hostActivity yields null, so the update is dropped when no MainActivity
     * host is present.
     */
    override fun onVpnStopped() { (hostActivity as MainActivity?)?.runOnUiThread { showDisconnectedState() } }
    override fun onVpnRetry(retryCount: Int) { (hostActivity as MainActivity?)?.runOnUiThread { showConnectingState(retryCount) } }
    override fun onByteCountUpdate(down: Long, up: Long, diffDown: Long, diffUp: Long) {
        // Runs in a Main coroutine of the view's lifecycle scope, so a call from any thread sets
        // the labels on the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.tvMainUpload!!.text = getString(R.string.data_up, Formatter.formatBytes(up, false, resources))
            binding.tvMainDownload!!.text = getString(R.string.data_down, Formatter.formatBytes(down, false, resources))
        }
    }
    /**
     * The whole update is skipped unless the fragment is added.
     */
    override fun onProgressUpdate(d: ConnectionStats) {
        if (isAdded) {
            // Remaining share in percent: 90,000 ms left of 3,600,000 gives 2.5, truncated to 2.
            binding.timeLeftProgress.progress = (d.remainingMs.toFloat() / d.totalMs * 100).toInt()

            // Splits the remaining time into parts: 3,725,000 ms is 3725 s, which is 1 h, 2 min
            // and 5 s, shown as 01:02:05.
            val totalSeconds = d.remainingMs / 1000
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60
            // %02d pads each part to at least two digits, and hours above 99 simply take more
            // digits.
            val timeLeft = String.format(Locale.getDefault(), "%02d:%02d:%02d",  hours, minutes, seconds)
            // The timer row is made visible on every update, and showDisconnectedState hides it
            // again.
            binding.r1L!!.visible(); binding.timeLeft.visible(); binding.timeLeftProgress.visible(); binding.moreTime.visible()
            binding.timeLeft.text = getString(R.string.time_left, timeLeft)}
    }
    /**
     * Builds a username and password dialog prefilled from the stored preferences, and hands the
     * entries to callback.onResult when OK is pressed. Nothing is shown when the fragment is not
     * added.
     */
    override fun requestPassword(userData: VpnProfile, callback: PasswordRequestCallback) {
        if (!isAdded) return
        val editText = EditText(requireContext()); editText.setSingleLine();
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD;
        editText.transformationMethod = PasswordTransformationMethod()
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.pw_request_dialog_title, getString( R.string.password)))
            .setMessage(getString(R.string.pw_request_dialog_prompt, userData.name))
        val dialogView = layoutInflater.inflate(R.layout.userpass_layout, null, false)
        val usernameEditText = dialogView.findViewById<EditText>(R.id.username)!!
        val passwordEditText = dialogView.findViewById<EditText>(R.id.password)!!
        val saveCredentials = dialogView.findViewById<CheckBox>(R.id.save_credentials)!!
        val showPassword = dialogView.findViewById<CheckBox>(R.id.show_password)!!
        // The stored values overwrite whatever the profile carried, and the elvis fallbacks cover
        // a null from getString.
        userData.username = Prefs.getPreferences().getString(Prefs.KEY_FIRST_VALUE, StringDecoder.decode(-7461398893881364597L))
            ?: StringDecoder.decode(-7461398898176331893L)
        userData.password = Prefs.getPreferences().getString(Prefs.KEY_SECOND_VALUE, StringDecoder.decode(-7461398902471299189L))
            ?: StringDecoder.decode(-7461398906766266485L)
        usernameEditText.setText(userData.username)
        passwordEditText.setText(userData.password)
        // Save is prechecked only when the stored username differs from the decoded comparison
        // string.
        saveCredentials.isChecked = userData.username != StringDecoder.decode(-7461390153622917237L)
        // Checking shows the password in plain text; unchecking masks it again with a fresh
        // PasswordTransformationMethod.
        showPassword.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) passwordEditText.transformationMethod = null
            else passwordEditText.transformationMethod = PasswordTransformationMethod()
        }
        builder.setView(dialogView)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callback.onResult( CredentialsResult(usernameEditText, passwordEditText, saveCredentials, callback))
            }
            .setNegativeButton(android.R.string.cancel, CancelDialogListener.INSTANCE)
        val mainActivity = hostActivity as MainActivity?
        mainActivity?.runOnUiThread {
            builder.show()
        }
    }
    /**
     * RESULT_OK starts VPNService with the selected server's id unless NetworkChecker already
     * reports connected. RESULT_CANCELED records a disconnected status and, from Android N, shows
     * the always-on warning with a settings button. Any other code does nothing.
     */
    fun onVpnPermissionResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            val context = requireContext()
            val server = selectedServer
            if (!NetworkChecker.isConnected()) {
                AppLog.info(StringDecoder.decode(-7461385463518630005L))
                val intent = Intent(context, VPNService::class.java)
                intent.action = StringDecoder.decode(-7461385527943139445L)
                intent.putExtra(StringDecoder.decode(-7461385570892812405L), server.id)
                try {
                    // From Android O, a service started from the background must go through
                    // startForegroundService. Any exception from the start is printed and
                    // swallowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent)
                    else context.startService(intent)
                } catch (ignored: Exception) {ignored.printStackTrace()}
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            NetworkChecker.setStatus(StringDecoder.decode(-7461385652497191029L),StringDecoder.decode(-7461385781346209909L), R.string.state_user_vpn_permission_cancelled,  ConnectionStatus.LEVEL_DISCONNECTED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val context = requireContext()
                val builder = AlertDialog.Builder(context)
                builder.setMessage(R.string.nought_alwayson_warning)
                builder.setPositiveButton(R.string.open_settings, OpenSettingsListener(context))
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.setCancelable(false)
                builder.show()
            }
        }
    }
    /**
     * Acts as a toggle. When the status is auth-failed or disconnected and the service is not
     * running, it connects. Otherwise it disconnects and opens Disconnect_Feature with the server,
     * time and traffic texts.
     */
    fun onConnectClick() {
        AppLog.info(StringDecoder.decode(-7461385858655621237L) + NetworkChecker.status + ' ' + vpnService?.isRunning)
        val status = NetworkChecker.status
        if ((status == ConnectionStatus.LEVEL_AUTH_FAILED || status == ConnectionStatus.LEVEL_DISCONNECTED) && vpnService?.isRunning != true) {
            // Connecting is refused unless the session is active or the unlock flag is stored
            if (!AppState.getInstance().isPremium && !Prefs.getPreferences().getBoolean(
                    Prefs.KEY_UNLOCKED,
                    false
                )
            ) throw RuntimeException();
            val context = requireContext()
            // Any exception from the connectivity lookup counts as offline.
            val isOnline = try {
                val activeNetworkInfo = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
                    ?.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected
            } catch (e: Exception) {
                false
            }
            if (!isOnline) {
                AppLog.info(StringDecoder.decode(-7461386391231565941L))
                Toast.makeText(requireContext(), R.string.log_no_internet, Toast.LENGTH_SHORT).show()
                return
            }
            // KEY_SECONDARY defaults to true, so the first connect only clears the flag and skips
            // the interstitial; every later connect shows one.
            if (Prefs.getPreferences().getBoolean(Prefs.KEY_SECONDARY, true))
                Prefs.getPreferences().edit().putBoolean(Prefs.KEY_SECONDARY, false).apply()
            else
                (hostActivity as MainActivity?)?.let { AdsManager.showInterstitial(it) }
            // The connecting UI goes up before the consent check, so it is already shown while the
            // consent screen is open.
            showConnectingState(INITIAL_STATE)
            val context1 = requireContext()
            // prepare returns null when consent is already granted, which takes the direct
            // onVpnPermissionResult(RESULT_OK) path. Otherwise the consent intent is launched and
            // the status becomes waiting for user input.
            val intent = VpnService.prepare(context1)
            var needsPermission = false
            if (intent != null) {
                permissionLauncher.launch(intent)
                needsPermission = true
            }
            if (needsPermission)
                NetworkChecker.setStatus(
                    StringDecoder.decode(-7461386502900715637L),
                    StringDecoder.decode(-7461386588800061557L),
                    R.string.state_user_vpn_permission,
                    ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT)
            else
                onVpnPermissionResult(Activity.RESULT_OK)
            // Keeps the disconnect branch below from running after a connect.
            return
        }
        AppLog.info(StringDecoder.decode(-7461385940259999861L))
        // The texts are read after disconnectVpn. showDisconnectedState hides timeInfoTv but
        // changes neither its text nor the traffic labels, so the last values are passed on. The
        // server name is null when the safe calls find no service or server.
        disconnectVpn(); val intent = Intent(context, Disconnect_Feature::class.java)
        intent.putExtra(StringDecoder.decode(-7461386133533528181L),
            vpnService?.currentServer?.getLocationName(requireContext()))
        intent.putExtra(StringDecoder.decode(-7461386228022808693L),
            binding.timeInfoTv!!.text.toString())
        intent.putExtra(StringDecoder.decode(-7461386249497645173L),
            binding.tvMainUpload!!.text.toString())
        intent.putExtra(StringDecoder.decode(-7461386279562416245L),
            binding.tvMainDownload!!.text.toString())
        startActivity(intent)
        binding.connectingRL!!.visibility = View.GONE;
        binding.connectedRL!!.visibility = View.GONE;
        binding.rlConnect!!.visibility = View.VISIBLE
        // Requested after every disconnect and launched only when the request succeeds; the review
        // API itself decides whether a prompt appears.
        apiClient.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) apiClient.launchReviewFlow(requireActivity(), task.result)
        }
    }
    companion object {
        /**
         * Retry count meaning a first attempt, for which showConnectingState shows the plain
         * connecting text.
         */
        const val INITIAL_STATE = 0
      }
    override fun onStatusMessage(
        level: String?,
        log: String?,
        resId: Int,
        status: ConnectionStatus,
        intent: Intent?
    ) {
        // Every status message routes to onVpnStopped. That call changes nothing while the service
        // still reports running. The connected-time refresh follows the status.
        if (isAdded) (hostActivity as MainActivity?)?.runOnUiThread { onVpnStopped(); updateUiRefresh(status) }
    }
}
