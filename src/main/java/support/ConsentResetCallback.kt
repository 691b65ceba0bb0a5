package support

import app.binding.BaseActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager

/**
 * Runs once the consent information has been requested again after a reset: shows the form.
 */
class ConsentResetCallback(
    val adsManager: AdsManager,
    val activity: BaseActivity<*>
) : () -> Unit {
    override fun invoke() {
        adsManager.showConsentForm(activity)
    }
}
