/*
 * Exercises the ads helper inside a full app host. Each test starts the stub servers and VPN
 * service, launches MainActivity with the looper idled, and inspects the AdsManager singleton, the
 * consent state and any dialogs shown. tearDown drops the test purchases so a premium state cannot
 * carry into the next test. The cases cover ad loading for free users, the consent form in a
 * German locale and its reset from settings, the every-other-request interstitial rule, and
 * premium switching ads off.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers

import adruntime.AdsRuntime
import app.handlers.AppSession
import app.handlers.AppSession.AppState
import com.android.billingclient.api.BillingClient
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests.idle
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.preference.Preference
import app.allowedapps.PreferencesFragment
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.google.android.material.navigation.NavigationView

@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {

    @Before
    fun setUp() {
        StubServersForTests.startHost()
    }

    @After
    fun tearDown() {
        StubServersForTests.setPurchased(false)
    }

    /**
     * Builds MainActivity through setup to resumed, then idles the main looper so work posted
     * during start, such as consent and ad loading, has run.
     */
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun startInitialisesAdsAndConsentPathReachesInitAds() {
        // Lets startup work posted by the application run before the ads runtime configuration is
        // checked.
        idle()
        // Application's init listener stored the app's test device ids in the ads runtime.
        assertEquals(AdsManager.valueList, AdsRuntime.getInstance().requestConfig.testDeviceIds)
        val activity = start()
        // Under the default locale consent is not required, so start goes on to enable ads and
        // load the interstitial, rewarded and native ads.
        assertEquals(
            ConsentInformation.ConsentStatus.NOT_REQUIRED,
            UserMessagingPlatform.getConsentInformation(activity).consentStatus
        )
        val ads = AdsManager.getInstance()
        assertTrue(ads.adsEnabled)
        assertNotNull(ads.interstitialAd)
        assertNotNull(ads.rewardedAd)
        assertNotNull(ads.nativeAd)
    }

    /**
     * Under the German locale qualifier, starting the activity must show the consent form as a
     * dialog.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    fun inTheEeaStartShowsConsentFormAndSettingsResetAsksAgain() {
        val activity = start()
        val form = ShadowDialog.getLatestDialog()
        assertTrue(form.isShowing)
        // Dismissing plays the user closing the form. The reset preference in settings must then
        // be visible, and clicking it must show a new dialog rather than the old one.
        form.dismiss()
        idle()
        assertTrue(activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_settings, 0))
        idle()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as PreferencesFragment
        val reset = settings.findPreference<Preference>("reset_gdpr")!!
        assertTrue(reset.isVisible)
        reset.performClick()
        idle()
        assertNotSame(form, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun interstitialShowsOnEveryOtherRequest() {
        val activity = start()
        val ads = AdsManager.getInstance()
        // Makes four requests in a row and records after each whether a full-screen ad is showing,
        // idling before the next request. Only the first and third requests may show one, and
        // nothing may be showing after the final idle.
        val shown = (1..4).map {
            AdsManager.showInterstitial(activity)
            ads.isFullScreenShowing.also { idle() }
        }
        assertEquals(listOf(true, false, true, false), shown)
        assertFalse(ads.isFullScreenShowing)
    }

    @Test
    fun premiumFromBillingClearsAds() {
        val activity = start()
        assertFalse(AppState.getInstance().isPremium)
        // Adds a yearly test purchase. queryPurchases reports true to its callback once the looper
        // runs, and AppState then reports premium.
        BillingClient.addTestPurchase("no_ads_yearly")
        var result: Boolean? = null
        AppSession.getInstance().queryPurchases { result = it }
        idle()
        assertEquals(true, result)
        assertTrue(AppState.getInstance().isPremium)
        val ads = AdsManager.getInstance()
        // Running initAds again as a premium user turns ads off and drops the interstitial and
        // rewarded ads.
        ads.initAds(activity)
        assertFalse(ads.adsEnabled)
        assertNull(ads.interstitialAd)
        assertNull(ads.rewardedAd)
    }
}
