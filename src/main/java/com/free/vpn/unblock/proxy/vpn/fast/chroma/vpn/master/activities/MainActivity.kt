/*
 * Hosts the app's main screen: a drawer and toolbar that swap screen fragments into one container,
 * with a fixed server list pane beside the home screen in two-pane layouts. Navigation clicks,
 * toolbar clicks, back presses and saved state all go through showFragment or showHome, which keep
 * currentFragment and the toolbar title in step with the fragment actually shown. On start-up it
 * reloads the server list from the network into the local database, retrying until it succeeds,
 * and checks for an app update. While resumed, a local broadcast receiver keeps the notification
 * badge current, and ad callbacks show or clear the native ad inside the home fragment.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.ApiFactory
import config.AppConfig
import app.binding.BaseAdFragment
import app.binding.HostInfo as ScreenFragment
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.databinding.ActivityMainBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.utils.colorRes
import com.mikepenz.iconics.utils.sizeDp
import extensions.hide
import app.allowedapps.AllowedAppsFragment
import app.allowedapps.MainFragment as HomeFragment
import app.allowedapps.NotificationsFragment
import app.allowedapps.SubscriptionFragment as PurchaseFragment
import app.allowedapps.ServersFragment
import app.allowedapps.PreferencesFragment as SettingsFragment
import app.allowedapps.DocumentFragment as WebFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import app.logging.AppLog
import app.handlers.AppSession.AppState
import servers.ServerListUpdater
import app.strings.StringDecoder
import update.UpdateCheckListener

class MainActivity : BaseAdFragment<ActivityMainBinding>(), NavigationView.OnNavigationItemSelectedListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Created on first use and shared by the update check in onCreate, the resume check in
     * onResume and the retry in onActivityResult.
     */
    val billingClient: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }

    val notificationReceiver = NotificationReceiver()
    /**
     * Starts as a HomeFragment that is not yet attached; addInitialFragment or a restored fragment
     * replaces it before anything is drawn. The setter is private so that only showFragment and
     * addInitialFragment move it, keeping it equal to what the container holds.
     */
    var currentFragment: ScreenFragment = HomeFragment()
        private set

    /**
     * Inner class so it can reach this activity's methods and currentFragment. It is registered in
     * onResume with a filter for the same action constant it checks here.
     */
    inner class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            AppLog.d(StringDecoder.decode(-7461338918958043253L))
            if (intent?.action == StringDecoder.decode(-7461343428673704053L)) {
                // The badge is always refreshed, but the list is reloaded only when the
                // notifications screen is the one showing.
                updateNotificationsCount()
                (currentFragment as? NotificationsFragment)?.updateNotifications()
            }
        }
    }

    override fun reset() {
        AppLog.d(StringDecoder.decode(-7461342165953319029L))
        // The servers pane only exists in two-pane layouts, where addInitialFragment adds it under
        // this same tag constant.
        if (AppConfig.isTwoPane) {
            val f = supportFragmentManager.findFragmentByTag(StringDecoder.decode(-7461342797313511541L)) as ServersFragment?
            f?.adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Moves the middle guideline to a fraction of the layout width. Within this class it is only
     * called on the two-pane path.
     */
    fun setGuidelinePercent(percent: Float) {
        val params = binding.guidelineMiddle?.layoutParams as ConstraintLayout.LayoutParams
        params.guidePercent = percent
        binding.guidelineMiddle?.layoutParams = params
    }

    @JvmOverloads
    fun showFragment(fragment: ScreenFragment, showAd: Boolean = false) {
        AppLog.d(StringDecoder.decode(-7461342917572595829L))

        // The ad is requested before the equality check, so it can show even when the requested
        // fragment is already current.
        if (showAd) {
            AdsManager.showAd(this)
        }

        // This is a reference comparison, so a fresh instance never matches; only a fragment that
        // is already attached, such as the home fragment passed by showHome, can short-circuit
        // here.
        if (fragment == currentFragment)
            return

        currentFragment = fragment
        binding.toolbar.title = getString(fragment.code)

        if (AppConfig.isTwoPane) {
            // The side pane shows only next to home. For example, showing HomeFragment puts the
            // guideline at 40% of the width with the side pane visible, while any other fragment
            // hides both and sets the guideline to 0 so the main container fills the screen.
            val side = if (currentFragment is HomeFragment) View.VISIBLE else View.GONE
            binding.fragmentSide?.visibility = side
            binding.guidelineMiddle?.visibility = side
            setGuidelinePercent(if (currentFragment is HomeFragment) .4f else .0f)
        }

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, currentFragment as Fragment, currentFragment.toString())
            .commit()
    }

    /**
     * Fetches the server list and replaces the local copy in a single IO block: delete all rows,
     * insert the new list, then pass it to ServerListUpdater.
     */
    suspend fun loadServersFromServer() {
        try {
            val response = ApiFactory.create(this).getServers()
            val servers = response.body()

            // A failed HTTP status and an empty body are both turned into an exception so that
            // both go down the same retry path below.
            if (!response.isSuccessful || servers == null) {
                throw Exception(StringDecoder.decode(-7461341448693780597L))
            }

            withContext(Dispatchers.IO) {
                val serverDao = AppDB.getInstance(this@MainActivity).serverDao()
                serverDao.deleteAll()
                serverDao.insertAll(servers)
                ServerListUpdater.update(this@MainActivity, servers)
            }

        } catch (e: Exception) {
            AppLog.e(e)
            AppLog.d(StringDecoder.decode(-7461341590427701365L))
            // After a failure it waits 20 seconds and calls itself again, so it keeps retrying
            // until one attempt succeeds or the coroutine is cancelled with the activity's
            // lifecycle.
            delay(20000)
            loadServersFromServer()
        }
    }

    override fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START, true)
    }

    /**
     * Runs on the main thread because it writes to the toolbar's action view; the badge is the
     * count rendered as text.
     */
    fun setNotificationsCount(count: Int) = lifecycleScope.launch(Dispatchers.Main) {
        val menuItem = binding.toolbar.menu.findItem(R.id.menu_notifications)
        val actionView = menuItem.actionView!!
        actionView.findViewById<TextView>(R.id.notifications_count)!!.text = "$count"
    }

    /**
     * Adds home into the main container and, in two-pane mode, the servers pane under the tag that
     * reset() looks up. Both go in one transaction so they appear together, and that transaction
     * goes on the back stack.
     */
    fun addInitialFragment(bundle: Bundle?) {
        binding.appBarLayout.visibility = View.GONE
        AppLog.d(StringDecoder.decode(-7461342552500375669L))

        val t = supportFragmentManager
            .beginTransaction()
        HomeFragment().also {
            it.arguments = bundle
            currentFragment = it
            binding.toolbar.title = getString(currentFragment.code)
            t.add(R.id.fragment_container, it, currentFragment.toString())

            if (AppConfig.isTwoPane) {
                t.add(R.id.fragment_side, ServersFragment(), StringDecoder.decode(-7461342797313511541L))
            }
        }
        t.addToBackStack(null)
        t.commit()
    }

    fun showHome(bundle: Bundle? = null, appsChanged: Boolean = false) {
        run {
            // Looks the home fragment up by tag instead of trusting currentFragment, so it finds
            // home even while another screen is showing.
            val home = supportFragmentManager.findFragmentByTag(StringDecoder.decode(-7461384900877914229L)) as HomeFragment?
            AppLog.d("${StringDecoder.decode(-7461342367816781941L)}${home?.status}")

            if (home == null) {
                // This is the first time we are adding it after activity onCreate
                addInitialFragment(bundle)
            } else {
                binding.appBarLayout.visibility = View.GONE
                val bumdl = bundle ?: Bundle()
                // Whether the allowed-apps list changed travels to home as a boolean argument; a
                // missing bundle is replaced with an empty one first.
                bumdl.putBoolean(StringDecoder.decode(-7461342475190964341L), appsChanged)
                home.arguments = bumdl

                // In two-pane mode, when home is already showing, it is refreshed in place instead
                // of being re-shown through a transaction.
                if (AppConfig.isTwoPane) {
                    val f1 = currentFragment
                    if (f1 is HomeFragment) {
                        f1.refresh()
                        return
                    }
                }

                showFragment(home, false)
            }
        }
    }

    /**
     * The count is read on IO, then setNotificationsCount is called on Main to write the badge.
     */
    fun updateNotificationsCount() = lifecycleScope.launch(Dispatchers.IO) {
        val count = AppDB.getInstance(this@MainActivity).notificationDao().count()
        withContext(Dispatchers.Main) {
            setNotificationsCount(count)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding.drawerLayout.closeDrawer(GravityCompat.START, true)
        // Screen entries yield a fragment, while share and rate start other activities and yield
        // Unit; the type check further down skips showFragment for those. Settings is the only
        // screen here that makes the app bar visible.
        val fragment = when (item.itemId) {
            R.id.nav_home -> HomeFragment()
            R.id.nav_servers -> {
                binding.appBarLayout.visibility = View.GONE
                ServersFragment()
            }
            R.id.nav_notifications -> {
                binding.appBarLayout.visibility = View.GONE
                NotificationsFragment()
            }
            R.id.nav_settings -> SettingsFragment()
                .also { binding.appBarLayout.visibility = View.VISIBLE }
            R.id.nav_allowed_apps -> {
                binding.appBarLayout.visibility = View.GONE
                AllowedAppsFragment()
            }
            R.id.nav_share -> {
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_TEXT,
                        getString(R.string.share_message, packageName)
                    )
                    type = "text/plain"
                }
                try {
                    startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(this, R.string.no_app_event, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.nav_rate -> {
                try {
                    // The store app's URI is tried first, then the web page; if neither can be
                    // opened, a toast is shown.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (ex: ActivityNotFoundException) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(this, R.string.no_app_event, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            R.id.nav_terms,
            R.id.nav_privacy -> {
                binding.appBarLayout.visibility = View.GONE
                WebFragment<WebFragment<*>>().apply {
                    arguments = Bundle().apply {
                        // One document fragment serves both terms and privacy, and the menu item
                        // picks which value is passed in its arguments.
                        putString(StringDecoder.decode(-7461344395041345653L), if (item.itemId == R.id.nav_terms) StringDecoder.decode(-7461344369271541877L) else StringDecoder.decode(-7461344334911803509L))
                    }
                }
            }
            else -> HomeFragment()
        }
        if (fragment is ScreenFragment) {
            // Screens opened from the drawer pass showAd as true, so an ad is requested on each
            // such navigation.
            showFragment(fragment, true)
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 63 is the request code onResume passes to startUpdateFlowForResult. When the update flow
        // does not return RESULT_OK, the dialog's OK button runs the update check again.
        if (requestCode == 63) {
            if (resultCode != Activity.RESULT_OK) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.update_required)
                    .setMessage(R.string.update_required_message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { dialog, which ->
                        billingClient.appUpdateInfo.addOnSuccessListener(UpdateCheckListener(this@MainActivity))
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val mainDrawer = binding.drawerLayout
        // Order matters: an open drawer is closed first, then home exits the activity, and every
        // other screen goes back to home instead of popping the back stack.
        when {
            mainDrawer.isDrawerOpen(GravityCompat.START) -> {
                mainDrawer.closeDrawer(GravityCompat.START, true)
            }
            currentFragment is HomeFragment -> {
                finish()
            }
            currentFragment is AllowedAppsFragment -> {
                (currentFragment as AllowedAppsFragment).adapter!!.also {
                    // Passes the adapter's changed flag so home learns whether the allowed-apps
                    // selection was edited.
                    showHome(null, it.changed)
                }
            }
            else -> {
                showHome(null, false)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {

        // Logged before super.onCreate so the entry is recorded even if later setup fails.
        FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-7461340198858297461L))

        super.onCreate(bundle)

        // The server reload is skipped when the launching intent carries this boolean extra set to
        // true.
        if (!intent.getBooleanExtra(StringDecoder.decode(-7461340293347577973L), false)) {
            lifecycleScope.launch(Dispatchers.Default) {
                loadServersFromServer()
            }
        }

        billingClient.appUpdateInfo.addOnSuccessListener(UpdateCheckListener(this))

        binding.appBarLayout.visibility = View.GONE

        val application = application as? com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.Application
            ?: run {
                Log.e(StringDecoder.decode(-7461340336297250933L), StringDecoder.decode(-7461340370656989301L))
                // Without the expected Application subclass, everything below (toolbar, drawer and
                // initial fragment) is skipped.
                return
            }


        val appOpenCallback = object : com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.Application.AdDismissListener {
            override fun onAdClosed() {
                // Nothing to do once the app-open ad is dismissed
            }
        }

        application.appOpenAdManager
            .showAdIfAvailable(this, appOpenCallback)

        binding.toolbar.run {
            inflateMenu(R.menu.options_menu)
            setNavigationIcon(R.drawable.icon_menu)
            setOnMenuItemClickListener(this@MainActivity)
            setNavigationOnClickListener { openDrawer() }

            val nMenu = menu.findItem(R.id.menu_notifications)
            // Menu items that use a custom action view do not deliver clicks through the menu
            // listener, so each action view forwards its clicks to onMenuItemClick itself.
            nMenu.actionView!!.setOnClickListener { onMenuItemClick(nMenu) }

            val pMenu = menu.findItem(R.id.menu_vip)
            pMenu.actionView!!.setOnClickListener { onMenuItemClick(pMenu) }


        }

        AdsManager.getInstance().attach(this)

        // No toolbar is passed, so the toggle only tracks drawer state; the toolbar's own
        // navigation click opens the drawer.
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, null, R.string.open_drawer, R.string.close_drawer)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        binding.navView.run {
            setCheckedItem(R.id.nav_home)
            setNavigationItemSelectedListener(this@MainActivity)
            menu.findItem(R.id.nav_servers).icon = IconicsDrawable(this@MainActivity, FontAwesome.Icon.faw_server).apply {
                colorRes = R.color.navtextcolor
                sizeDp = 24
            }
        }


        // A fresh start builds the initial screen. If it was launched from a notification, it also
        // switches to the notifications screen and cancels that notification; an id missing from
        // the intent defaults to -1.
        if (bundle == null) {
            AppLog.d(StringDecoder.decode(-7461340563930517621L))
            addInitialFragment(null)
            if (intent != null && intent.action == StringDecoder.decode(-7461340654124830837L)) {
                val notificationId = intent.getLongExtra(StringDecoder.decode(-7461340761499013237L), -1L)
                showFragment(NotificationsFragment(), false)
                NotificationManagerCompat.from(this).cancel(notificationId.toInt())
            }
        } else {
            val key = StringDecoder.decode(-7461343828105662581L)
            // Restores the fragment that onSaveInstanceState stored under the same key and shows
            // it again.
            val f = supportFragmentManager.getFragment(bundle, key) as ScreenFragment

            AppLog.d("${StringDecoder.decode(-7461341371384369269L)}${f.title}")

            showFragment(f, false)
        }

    }

    override fun onDestroy() {

        AppLog.d(StringDecoder.decode(-7461343892530172021L))

        // The banner and native ad held by the shared AdsManager are destroyed before the activity
        // goes away.
        AdsManager.getInstance().run {
            adView?.destroy()
            nativeAd?.destroy()
        }


        super.onDestroy()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {

            R.id.menu_notifications
            -> {
                showFragment(NotificationsFragment(), true)
                return true
            }

            R.id.menu_vip -> {
                Toast.makeText(this, R.string.thank_you, Toast.LENGTH_SHORT).show()
                return true
            }

            R.id.menu_purchase -> {
                showFragment(PurchaseFragment(), false)
                return true
            }
            else -> return false
        }
    }

    override fun onPause() {
        super.onPause()

        AppLog.d(StringDecoder.decode(-7461343557522722933L))
        // Pairs with the registration in onResume, so broadcasts stop reaching the receiver while
        // the activity is not in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
    }

    override fun onResume() {
        super.onResume()

        // Premium users and two-pane layouts return here, so they get no receiver registration, no
        // badge refresh and no check for an update in progress.
        if (AppState.getInstance().isPremium
            || AppConfig.isTwoPane
        )
            return

        val filter = IntentFilter()
        filter.addAction(StringDecoder.decode(-7461343428673704053L))
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, filter)

        updateNotificationsCount()

        billingClient.appUpdateInfo.addOnSuccessListener { info ->
            // Resume an immediate update that is already in progress
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // Resumes an immediate update that was already started; the result comes back to
                // onActivityResult with code 63.
                billingClient.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, 63)
            }
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        AppLog.d(StringDecoder.decode(-7461343686371741813L))
        val key = StringDecoder.decode(-7461343828105662581L)
        // Saves currentFragment under the key that onCreate reads back when restoring.
        supportFragmentManager.putFragment(bundle, key, currentFragment as Fragment)
    }

    override fun onStart() {
        super.onStart()
        if (AppState.getInstance().isPremium
            || AppConfig.isTwoPane
        )
            return
    }

    override fun createViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    /**
     * Applies the chosen language to this activity's resources and recreates it.
     */
    fun updateLocale(locale: Locale) {
        // Sets the JVM-wide default locale as well as this activity's resources; recreate() then
        // inflates the views again with the new configuration.
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        recreate()
    }

    override fun onAdClosed() {
        AppLog.d(StringDecoder.decode(-7461342054284169333L))

        (supportFragmentManager.findFragmentByTag(StringDecoder.decode(-7461384900877914229L)) as HomeFragment?)?.run {
            binding.nativeAdTemplate?.run {
                hide()
            }

            try {
                binding.nativeAdTemplate?.destroyNativeAd()
            } catch (e: Exception) {
                // failures while destroying the ad are ignored
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        AppLog.d(StringDecoder.decode(-7461344102983569525L))

        // The VIP item follows the flag passed in, and the purchase item is always hidden here;
        // release() does the opposite, hiding VIP and showing purchase.
        binding.toolbar.menu.run {
            findItem(R.id.menu_vip).isVisible = visible
            findItem(R.id.menu_purchase).isVisible = false
        }
    }

    override fun release() {
        AppLog.d(StringDecoder.decode(-7461343991314419829L))
        binding.toolbar.menu.run {
            findItem(R.id.menu_vip).isVisible = false
            findItem(R.id.menu_purchase).isVisible = true
        }
    }

    companion object {
        const val DEFAULT_SCREEN = 0
    }

    override fun showNativeAd(ad: NativeAd) {
        AppLog.d(StringDecoder.decode(-7461341942615019637L))
        (supportFragmentManager.findFragmentByTag(StringDecoder.decode(-7461384900877914229L)) as HomeFragment?)?.run {
            binding.nativeAdTemplate?.run {
                visibility = View.VISIBLE
                setStyles(NativeTemplateStyle.Builder().build())
                setNativeAd(ad)
            }
        }
    }

}
