/*
 * Receives full-screen events for interstitials loaded by AdsManager.loadInterstitialAd. It keeps
 * isFullScreenShowing in step with what is on screen and starts the next interstitial load when a
 * show begins or fails.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers

import app.binding.BaseActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenCallback(
    val adsManager: AdsManager,
    val activity: BaseActivity<*>
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        adsManager.isFullScreenShowing = false
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // The manager's ad is not marked as showing here, so the next showInterstitialAd call can
        // try again.
        adsManager.loadInterstitialAd(activity)
    }

    override fun onAdShowedFullScreenContent() {
        adsManager.isFullScreenShowing = true
        adsManager.loadInterstitialAd(activity)
    }
}
