package support

import app.binding.BaseAdFragment
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps the loaded native ad (destroying the one it replaces) and hands it to the view to show.
 */
class NativeAdLoadedListener(
    val adsManager: AdsManager,
    val activity: BaseAdFragment<*>,
    val kind: Int
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        adsManager.nativeAd?.destroy()
        adsManager.nativeAd = ad
        activity.showNativeAd(ad)
    }
}
