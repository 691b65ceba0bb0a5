package support

import app.binding.BaseActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager
import com.google.android.ump.ConsentForm
import consent.FormFailure

/**
 * After the consent form is dismissed a fresh form is loaded, and shown again while consent is
 * still required.
 */
class ConsentShowCallback(
    val adsManager: AdsManager,
    val activity: BaseActivity<*>
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormFailure?) {
        adsManager.loadConsentForm(activity) { adsManager.showConsentForm(activity) }
    }
}
