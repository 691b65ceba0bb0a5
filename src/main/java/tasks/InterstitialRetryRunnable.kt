package tasks

import app.binding.BaseActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager

/**
 * Retries loading the interstitial after a failed load.
 */
class InterstitialRetryRunnable(
    val adsManager: AdsManager,
    val activity: BaseActivity<*>,
    val kind: Int
) : Runnable {
    override fun run() {
        adsManager.loadInterstitialAd(activity)
    }
}
