/*
 * Shows subscription offers and starts a purchase for the offer the user taps. onViewCreated
 * assigns two callbacks on the shared AppSession instance. The SKU callback fills monthlySku and
 * yearlySku by product id and shows a button for each one found. The error callbacks show a toast
 * and return to the home screen. purchase passes the chosen SKU and a result callback to
 * AppSession; on success it initialises ads, shows home, and clears the banner on the servers
 * screen if that fragment exists.
 */
package app.allowedapps

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.binding.BaseBindingFragment
import app.handlers.AppSession
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager
import databinding.FragmentProductsBinding
import app.logging.AppLog
import app.strings.StringDecoder

class SubscriptionFragment : BaseBindingFragment<FragmentProductsBinding>() {

    private val tag: String = "SubscriptionFragment"

    /**
     * These stay unset when the SKU list lacks the matching product id, so every read of them is
     * guarded by an isInitialized check.
     */
    lateinit var monthlySku: SkuDetails
    lateinit var yearlySku: SkuDetails

    override val title: String
        get() = tag

    override val code get() = R.string.subscribe

    override fun createBinding(): FragmentProductsBinding =
        FragmentProductsBinding.inflate(requireActivity().layoutInflater)

    /**
     * Runs only while the fragment is added; it shows the toast and then returns to the home screen.
     */
    private fun showUnknownError() {
        if (isAdded) {
            Toast.makeText(requireContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show()
            // The cast is nullable, so a null host activity skips showHome instead of throwing.
            val mainActivity = hostActivity as MainActivity?

            mainActivity?.showHome()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val session = AppSession.getInstance()
        session.purchaseErrorCallback = object : AppSession.PurchaseErrorCallback() {
            override fun onUnknownState() {
            }

            override fun onError(billingResult: BillingResult) {
                super.onError(billingResult)
                showUnknownError()
            }
        }
        session.skuList = object : AppSession.SkuListCallback() {
            override fun onSuccess(skuDetailsList: List<SkuDetails>) {
                // Returns early when the fragment is not added, because getString and the binding
                // both need an attached fragment with a live view.
                if (!isAdded) {
                    return
                }
                var sku: SkuDetails
                for (skuDetails in skuDetailsList) {
                    sku = skuDetails
                    // Matching is by product id. Other ids are ignored, and a repeated id
                    // overwrites the earlier match; for example, two monthly entries leave the
                    // second one stored.
                    when (sku.sku) {
                        "no_ads_monthly" -> monthlySku = sku
                        "no_ads_yearly" -> yearlySku = sku
                    }
                }
                binding.subscribePrompt.text = getString(R.string.subscribe_prompt)
                // The spinner is hidden even when neither id matched, which leaves the prompt with
                // no subscribe buttons visible.
                binding.loading.visibility = View.INVISIBLE
                if (::monthlySku.isInitialized) {
                    // The SKU's price string is formatted into the button label through the string
                    // resource.
                    binding.monthlySubscribe.text = getString(R.string.monthly_price, monthlySku.price)
                    binding.monthlyPrompt.visibility = View.VISIBLE
                    binding.monthlySubscribe.visibility = View.VISIBLE
                }
                if (::yearlySku.isInitialized) {
                    binding.yearlySubscribe.text = getString(R.string.yearly_price, yearlySku.price)
                    binding.yearlySubscribe.visibility = View.VISIBLE
                }
            }

            override fun onError(result: BillingResult) {
                AppLog.w(result.debugMessage)
                showUnknownError()
            }

            override fun onNullList() {
                AppLog.w("Sku list is null or empty")
                showUnknownError()
            }
        }

        // The yearly button shows only once yearlySku is set.
        binding.yearlySubscribe.setOnClickListener(PrivacyClickListener(this, 1))
        // Taps made before the monthly SKU arrives do nothing, because of the isInitialized guard.
        binding.monthlySubscribe.setOnClickListener {
            if (::monthlySku.isInitialized) {
                purchase(monthlySku)
            }
        }
    }

    fun purchase(sku: SkuDetails) {
        // Without a host activity no purchase starts, and the tap is dropped without feedback.
        val mainActivity = hostActivity as MainActivity?
        if (mainActivity != null) {
            object : AppSession.PurchaseCallback() {
                /**
                 * The response code is not inspected; every billing error goes through the same
                 * onFailure toast.
                 */
                override fun onError(responseCode: Int) {
                    onFailure()
                }

                override fun onPurchased(purchases: List<Purchase>) {
                    Toast.makeText(mainActivity, R.string.purchase_success, Toast.LENGTH_SHORT).show()
                    AdsManager.instance.initAds(mainActivity)
                    mainActivity.showHome(null, false)

                    // Remove the banner from the servers screen after a successful purchase
                    val fragment = mainActivity.supportFragmentManager
                        .findFragmentByTag(StringDecoder.decode(-7461344244717490293L)) as ServersFragment?
                    if (fragment != null) {
                        // The banner's children are removed and its container is set to GONE, so
                        // it no longer takes up layout space.
                        fragment.binding.bannerAdLayout.removeAllViews()
                        fragment.binding.bannerAdLayout.visibility = View.GONE
                    }
                }

                override fun onFailure() {
                    // The toast is skipped when the fragment is no longer added.
                    if (!isAdded) {
                        return
                    }
                    Toast.makeText(mainActivity, R.string.purchase_flow_fail, Toast.LENGTH_SHORT)
                        .show()
                }
            }.let { AppSession.getInstance().purchase(mainActivity, sku, it) }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
