package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master

import ads.AdsInitializerConfig
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.binding.ActivityScopedApplication
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import config.AppConfig
import app.strings.StringDecoder
import app.logging.newLog
import app.handlers.Prefs
import app.handlers.TestDeviceConfigurer
import java.util.Date

/**
 * Application that listens to both activity and process lifecycles, so it can show an app open ad
 * over whichever activity last started when the app returns to the foreground.
 */
class Application : ActivityScopedApplication<MainActivity>(
    MainActivity::class.java, isRequired = false, allowAllOrientation = false
), android.app.Application.ActivityLifecycleCallbacks, LifecycleObserver {
    lateinit var appOpenAdManager: AppOpenAdManager
    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        AppConfig.apply {
            // Startup stops if any AppConfig value is blank or equals one of the decoded strings,
            // compared ignoring case.
            if (FIRST_VALUE.isBlank() || FIRST_VALUE.equals(StringDecoder.decode(-7461345464488202357L), ignoreCase = true)
                || SECOND_VALUE.isBlank() || SECOND_VALUE.equals(StringDecoder.decode(-7461345520322777205L), ignoreCase = true)
                || FIRST_VALUE.isBlank() || FIRST_VALUE.equals(StringDecoder.decode(-7461345563272450165L), ignoreCase = true)
                || THIRD_VALUE.isBlank() || THIRD_VALUE.equals(StringDecoder.decode(-7461345623401992309L), ignoreCase = true)
            ) {
                Toast.makeText(this@Application, "App not configured", Toast.LENGTH_SHORT).show()
                // Throwing here ends onCreate, so nothing below runs with an unset config.
                throw RuntimeException("Config file is not set. Please follow tutorial before running app")
            }
        }
        // Activity callbacks fire only after onCreate returns, and by then appOpenAdManager, which
        // onActivityStarted reads, is already assigned.
        registerActivityLifecycleCallbacks(this)
        StringDecoder.decode(-7461393125740286069L).newLog("inside Application class; ")
        Prefs.thatPutBool(Prefs.KEY_APP_STARTED, true)
        AdsManager().apply {
            MobileAds.initialize(this@Application, TestDeviceConfigurer.INSTANCE)
            StringDecoder.decode(-7461393091380547701L).newLog("inside App inner block")
            // The shared AdsManager instance is published only after MobileAds has been
            // initialized inside this block.
            AdsManager.instance = this
        }
        MobileAds.initialize(this, AdsInitializerConfig)
        // No activity has started yet, so currentActivity is still null and onMoveToForeground
        // cannot touch appOpenAdManager before the next line assigns it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager()
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        currentActivity?.let { appOpenAdManager.showAdIfAvailable(it, NoOpAdDismissListener()) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * While an ad is showing, its own activity start is ignored, so currentActivity keeps pointing
     * at an app activity.
     */
    override fun onActivityStarted(activity: Activity) {
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}


    /**
     * Called once each time the ad flow ends: when the ad is dismissed, fails to show, or is not
     * ready.
     */
    interface AdDismissListener {
        fun onAdClosed()
    }

    /**
     * Holds at most one loaded ad and guards against overlapping loads and shows.
     */
    inner class AppOpenAdManager {
        private var loadedAd: AppOpenAd? = null
        private var isLoading: Boolean = false
        /**
         * Set just before show and cleared on dismissal or failure to show.
         */
        var isShowing: Boolean = false

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
        private var loadTime: Long = 0

        /**
         * Load an ad.
         *
         * @param context the context of the activity that loads the ad
         */
        fun loadAd(context: Context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                // Repeated calls are harmless: nothing is requested while a load is pending or a
                // fresh ad is held.
                return
            }

            // Set before the asynchronous load so that concurrent calls return early. Both
            // callbacks clear it.
            isLoading = true
            val request = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()

            AppOpenAd.load(context, Prefs.getPrimaryValue(), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        // Called when an app open ad has loaded.
                        Log.d("LOG_TAG", "onAdLoaded.")
                        loadedAd = ad
                        isLoading = false
                        // Milliseconds since the epoch, compared in isAdAvailable.
                        loadTime = Date().time
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Called when an app open ad has failed to load.
                        Log.d("LOG_TAG", "onAdFailedToLoad: " + loadAdError.message)
                        isLoading = false
                    }
                })
        }

        /** Check if an ad is loaded and was loaded less than four hours ago. */
        private fun isAdAvailable(): Boolean {
            // 4 * 3600000 = 14,400,000 ms. An ad loaded at time T counts as available until T +
            // 14,399,999 ms.
            return loadedAd != null && Date().time - loadTime < 4 * 3600000
        }

        /**
         * Show the ad if one isn't already showing.
         *
         * @param activity the activity that shows the app open ad
         */
        fun showAdIfAvailable(activity: Activity, dismissListener: AdDismissListener) {
            if (isShowing) {
                Log.d("LOG_TAG", "The app open ad is already showing.")
                return
            }

            // The listener is notified at once so the caller is not kept waiting, and then a load
            // starts for the next foreground.
            if (!isAdAvailable()) {
                Log.d("LOG_TAG", "The app open ad is not ready yet.")
                dismissListener.onAdClosed()
                loadAd(activity)
                return
            }

            // The callback is attached before show so that both dismissal and failure reset the
            // state and preload the next ad.
            loadedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdDismissedFullScreenContent() {
                    // Called when dismissed.
                    Log.d("LOG_TAG", "onAdDismissedFullScreenContent.")
                    // Each ad is shown once. Clearing it makes isAdAvailable false, so loadAd will
                    // fetch a new one.
                    loadedAd = null
                    isShowing = false
                    dismissListener.onAdClosed()
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    Log.d("LOG_TAG", "onAdFailedToShowFullScreenContent: " + adError.message)
                    loadedAd = null
                    isShowing = false
                    dismissListener.onAdClosed()
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("LOG_TAG", "onAdShowedFullScreenContent.")
                }
            }
            Log.d("LOG_TAG", "Will show ad.")
            // Set before show so the ad activity's start does not replace currentActivity.
            isShowing = true
            loadedAd!!.show(activity)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
