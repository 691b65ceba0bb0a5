/*
 * Loads and holds Google Mobile Ads formats (native, banner, interstitial, intro interstitial,
 * rewarded and app open) and runs the User Messaging Platform consent flow. attach starts the
 * chain: it requests a consent info update and passes a callback that shows any pending form and
 * then calls initAds. initAds either clears every ad for premium users or enables ads and starts
 * each load. Loaded ads sit in the nullable fields below, and each failed load posts a retry
 * runnable to the main looper ten seconds later. The companion's instance backs the static show
 * and load helpers, so it must be assigned before they run.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.viewbinding.ViewBinding
import app.binding.BaseActivity
import app.binding.BaseAdFragment
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import app.strings.StringDecoder
import app.handlers.AdsInitRunnable
import app.handlers.AppSession.AppState
import support.BannerAdListener
import app.handlers.AdsLoadCallbacks as ConsentCallbacks
import app.handlers.AdEventHandler as ConsentFormLoadFailureListener
import app.handlers.AdsFilterCallback as ConsentFormLoadedListener
import support.ConsentResetCallback
import support.ConsentShowCallback
import app.handlers.FinishAppClickListener
import app.handlers.ImpressionFilter
import app.handlers.ProviderRunnable
import support.IntroClickListener
import app.handlers.ListenerRunnable
import support.NativeAdLoadedListener
import app.handlers.Prefs
import app.handlers.ReloadFormClickListener
import tasks.InterstitialRetryRunnable

class AdsManager : DefaultLifecycleObserver {
    /**
     * Set to true when an ad using FullScreenCallback is shown and back to false on dismissal;
     * while it is true, showInterstitialAd does nothing.
     */
    var isFullScreenShowing = false
    /**
     * Written only by initAds; loadNativeAd and loadBanner do nothing while it is false.
     */
    var adsEnabled = false
    /**
     * Wall-clock milliseconds of the last successful app open load, used by isAppOpenAdAvailable
     * to judge freshness.
     */
    var loadTime = 0L
    var appOpenAd: AppOpenAd? = null
    var interstitialAd: InterstitialAd? = null
    var introAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    var nativeAd: NativeAd? = null
    var adView: AdView? = null
    @JvmField
    var consentForm: ConsentForm? = null
    /**
     * Toggles between 0 and 1 across showInterstitialAd calls so that alternate requests are
     * skipped.
     */
    var skipCounter = 0

    fun loadNativeAd(activity: BaseAdFragment<out ViewBinding>) {
        // Premium users and calls made before initAds have adsEnabled false, so no native request
        // is made for them.
        if (!adsEnabled) return
        val ad = Prefs.getSecondaryValue()
        val builder = AdLoader.Builder(activity, ad)
        val adHiddenCallback = NativeAdLoadedListener(
            this,
            activity,
            0
        )
        builder.forNativeAd(adHiddenCallback)
        val adLoadCallback: AdListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // On failure, ProviderRunnable is scheduled on the main thread after 10000 ms (10
                // s), whatever the error code.
                Handler(Looper.getMainLooper()).postDelayed(
                    ProviderRunnable(this@AdsManager, activity, 0),
                    10000L
                )
            }
        }
        builder.withAdListener(adLoadCallback)
        val adOptions = NativeAdOptions.Builder()
        builder.withNativeAdOptions(adOptions.build())
        val adLoader = builder.build()
        adLoader.loadAd(buildAdRequest())
    }

    fun requestConsentUpdate(
        ad: BaseActivity<out ViewBinding>,
        callback: () -> Unit
    ) {
        // Requests are not tagged as under the age of consent; the parameters are rebuilt on every
        // call.
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
            .build()
        val consentInfo = UserMessagingPlatform
            .getConsentInformation(ad)
        // Success goes to ConsentCallbacks and failure to ImpressionFilter, and both receive the
        // caller's callback, so that callback's execution depends on those listeners.
        consentInfo.requestConsentInfoUpdate(
            ad,
            params, ConsentCallbacks(
                consentInfo,
                this, ad, callback
            ),
            ImpressionFilter(this, callback)
        )
    }

    /**
     * The loaded and failed listeners both get the callback, so the caller can continue whether or
     * not a form loads.
     */
    fun loadConsentForm(activity: BaseActivity<out ViewBinding>, callback: () -> Unit) {
        UserMessagingPlatform.loadConsentForm(
            activity,
            ConsentFormLoadedListener(this, callback),
            ConsentFormLoadFailureListener(this, callback)
        )
    }

    fun initAds(fragment: BaseAdFragment<out ViewBinding>) {
        val premium = AppState.getInstance().isPremium
        // The value is true unless the response code is -2. It is computed even for premium users,
        // but only the non-premium branch reads it.
        val subscriptionsSupported = AppState.getInstance().billingClient
            .isFeatureSupported("subscriptions").responseCode != -2
        // The premium branch nulls every full-screen ad so that nothing already loaded can still
        // be shown. nativeAd and adView are left untouched.
        if (premium) {
            adsEnabled = false
            appOpenAd = null
            interstitialAd = null
            introAd = null
            rewardedAd = null
            fragment.onAdClosed()
            fragment.onVisibilityChanged(true)
            fragment.reset()
        } else {
            adsEnabled = true
            loadNativeAd(fragment)
            loadInterstitialAd(fragment)
            loadIntroAd(this, fragment)
            loadRewardedAd(fragment)
            if (subscriptionsSupported) {
                fragment.release()
            } else {
                fragment.onVisibilityChanged(false)
            }
        }
    }

    /** Requests the consent update, then shows a required consent form and initialises the ads. */
    fun attach(activity: BaseAdFragment<out ViewBinding>) {
        // The form is shown before the ads are initialised, so consent handling comes first
        // whenever this callback runs.
        requestConsentUpdate(activity) {
            showConsentForm(activity)
            initAds(activity)
        }
    }

    fun loadInterstitialAd(activity: BaseActivity<*>) {
        // getString can return null for a stored null, so the elvis operator supplies a second
        // fallback unit.
        val ad = Prefs.getPreferences().getString(
            Prefs.KEY_INTERSTITIAL_AD_UNIT, StringDecoder.decode(-7461399022730383477L)
        ) ?: StringDecoder.decode(-7461399027025350773L)
        InterstitialAd.load(activity, ad,
            buildAdRequest(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // The callback is attached before the ad is stored, so every interstitial
                    // shown from this field updates isFullScreenShowing and starts its own reload.
                    ad.fullScreenContentCallback = FullScreenCallback(this@AdsManager, activity)
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // The retry is always scheduled 10 s later on the main looper, however many
                    // times loading has already failed.
                    Handler(Looper.getMainLooper()).postDelayed(
                        InterstitialRetryRunnable(this@AdsManager, activity, 1),
                        10000L
                    )
                }
            })
    }

    fun loadRewardedAd(activity: BaseActivity<*>) {
        val ad = Prefs.getTertiaryValue()
        val adRequest = buildAdRequest()
        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                // The rewarded ad is only stored here. Nothing in this class shows it or clears it
                // after use.
                rewardedAd = ad
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Handler(Looper.getMainLooper()).postDelayed(
                    ListenerRunnable(this@AdsManager, activity, 0),
                    10000L
                )
            }
        }
        RewardedAd.load(
            activity,
            ad,
            adRequest,
            adLoadCallback
        )
    }

    fun loadAppOpenAd(context: Context) {
        // A cached ad older than four hours counts as unavailable, so it is replaced by a fresh
        // load rather than reused.
        if (isAppOpenAdAvailable) return
        val loadCallback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                loadTime = System.currentTimeMillis()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // AdsInitRunnable receives the same context and runs 10 s after the failure.
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        AdsInitRunnable(this@AdsManager, context),
                        10000L
                    )
            }
        }
        val ad = Prefs.getPrimaryValue()
        AppOpenAd.load(
            context,
            ad, buildAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadCallback
        )
    }

    // An app open ad is considered fresh for four hours after it was loaded.
    val isAppOpenAdAvailable: Boolean
        get() = appOpenAd != null && (System.currentTimeMillis() - loadTime < 14400000L)

    /**
     * Every load uses a fresh request with no extras, so all formats share the same targeting.
     */
    fun buildAdRequest(): AdRequest = AdRequest.Builder().build()

    fun showConsentForm(activity: BaseActivity<out ViewBinding>) {
        // Without a loaded form, no form is shown and no dialog appears, whatever the consent
        // status.
        if (consentForm != null) {
            val e = UserMessagingPlatform
                .getConsentInformation(activity)
                .consentStatus
            if (e == ConsentInformation.ConsentStatus.REQUIRED) {
                consentForm?.show(activity,
                    ConsentShowCallback(this, activity))
            } else if (e == ConsentInformation.ConsentStatus.OBTAINED) {
                // The "not consented" dialog appears only when consent is OBTAINED and a stored
                // preference equals a specific decoded value. Any other status does nothing.
                if (Prefs.getPreferences().getString(StringDecoder.decode(-7461398790802149493L), null)
                    == StringDecoder.decode(-7461398885291430005L)
                ) {
                    // The reload action resets consent and asks again through resetConsent instead
                    // of reshowing the cached form.
                    val dialog: () -> Unit = { resetConsent(this, activity) }
                    showDialog(activity, dialog)
                }
            }
        }
    }

    private fun showDialog(activity: BaseActivity<out ViewBinding>, dialog: () -> Unit) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.not_consented_title)
        builder.setMessage(R.string.not_consented_message)
        builder.setPositiveButton(
            R.string.reload_form,
            ReloadFormClickListener(dialog)
        )
        builder.setNegativeButton(
            R.string.close_app,
            FinishAppClickListener(activity)
        )
        // Because the dialog cannot be cancelled, the user must choose the reload or the close
        // button.
        builder.setCancelable(false)
        builder.show()
    }

    companion object {
        @JvmStatic
        val valueList: List<String> = listOf(
            StringDecoder.decode(-7461395715605565557L),
            StringDecoder.decode(-7461395857339486325L),
            StringDecoder.decode(-7461395999073407093L)
        )

        /**
         * Because the property is lateinit, reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        @Volatile
        lateinit var instance: AdsManager

        @JvmName("obtainInstance")
        fun getInstance(): AdsManager = instance

        @JvmStatic
        fun showAd(activity: BaseAdFragment<*>) = showInterstitialAd(activity)

        @JvmStatic
        fun showInterstitial(activity: BaseAdFragment<*>) = showInterstitialAd(activity)

        // Every second request is skipped; the others show the loaded interstitial.
        fun showInterstitialAd(activity: BaseAdFragment<*>) {
            val manager = instance
            if (!manager.isFullScreenShowing) {
                // Postfix increment compares the old value: the first call sees 0 (shows, counter
                // 1), the second sees 1 (counter reset to 0, skips), and the third sees 0 again.
                if (manager.skipCounter++ == 1) {
                    manager.skipCounter = 0
                } else {
                    // A null interstitialAd makes this a no-op even on a non-skipped turn, and the
                    // counter has still advanced.
                    manager.interstitialAd?.show(activity)
                }
            }
        }

        @JvmStatic
        fun loadBanner(adsManager: AdsManager, fragment: BaseAdFragment<*>, layout: FrameLayout) {
            if (adsManager.adsEnabled) {
                val display = fragment.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                val density = outMetrics.density
                var adWidthPixels = layout.width.toFloat()
                // A layout width of 0 (not yet measured) falls back to the full screen width.
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }
                // Adaptive sizes take density-independent pixels; for example, 1080 px at density
                // 2.75 gives 392 dp after truncation.
                val adWidth = (adWidthPixels / density).toInt()
                // Each call creates a new AdView and replaces the layout's children, so the
                // previous banner view is dropped from the layout.
                adsManager.adView = AdView(fragment)
                layout.run {
                    removeAllViews()
                    addView(adsManager.adView)
                }
                adsManager.adView?.adUnitId = Prefs.getPreferences().getString(
                    Prefs.KEY_BANNER_AD_UNIT, StringDecoder.decode(-7461399014140448885L)
                ) ?: StringDecoder.decode(-7461399018435416181L)
                // The height is chosen by the SDK for the current orientation, so a banner built
                // in portrait keeps its size after rotation until this runs again.
                adsManager.adView?.setAdSize(
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        fragment,
                        adWidth
                    )
                )
                adsManager.adView?.setAdListener(BannerAdListener(adsManager, fragment, layout))
                adsManager.adView?.loadAd(adsManager.buildAdRequest())
            }
        }

        @JvmStatic
        fun loadIntroAd(context: BaseActivity<*>) = loadIntroAd(instance, context)

        @JvmStatic
        fun loadIntroAd(adsManager: AdsManager, context: BaseActivity<*>) {
            // Same unit lookup as loadInterstitialAd, but the result goes to IntroClickListener
            // instead of interstitialAd.
            val ad = Prefs.getPreferences().getString(
                Prefs.KEY_INTERSTITIAL_AD_UNIT, StringDecoder.decode(-7461399022730383477L)
            ) ?: StringDecoder.decode(-7461399027025350773L)
            InterstitialAd.load(
                context,
                ad,
                adsManager.buildAdRequest(),
                IntroClickListener(adsManager, context)
            )
        }

        @JvmStatic
        fun resetConsent(adsManager: AdsManager, activity: BaseActivity<*>) {
            val consentInfo = UserMessagingPlatform
                .getConsentInformation(activity)
            // Clearing the stored consent state first makes the following update request treat the
            // user as never having answered.
            consentInfo.reset()
            adsManager.requestConsentUpdate(activity, ConsentResetCallback(adsManager, activity))
        }
    }
}
