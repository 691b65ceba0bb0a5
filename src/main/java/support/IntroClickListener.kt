package support

import app.binding.BaseActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Load callback of the intro interstitial: keeps the loaded ad, drops it on a failed load.
 */
class IntroClickListener(
    val adsManager: AdsManager,
    val context: BaseActivity<*>
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        adsManager.introAd = ad
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        adsManager.introAd = null
    }
}
