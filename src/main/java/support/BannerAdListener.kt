package support

import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import app.binding.BaseAdFragment
import app.handlers.AdsBannerRunnable
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Banner listener: a failed load retries the banner in the same container 10 seconds later.
 */
class BannerAdListener(
    val adsManager: AdsManager,
    val fragment: BaseAdFragment<*>,
    val layout: FrameLayout
) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Handler(Looper.getMainLooper()).postDelayed(AdsBannerRunnable(adsManager, fragment, layout), 10000L)
    }
}
