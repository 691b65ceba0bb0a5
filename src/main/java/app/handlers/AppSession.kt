/*
 * Connects the billing client to the app: AppState lazily builds the client with this singleton as
 * both purchase and connection listener and starts connecting. When setup succeeds, purchases are
 * queried and, if a SkuListCallback is waiting, SKU details too. A purchase goes through
 * purchase() and launchPurchaseFlow, which parks a PurchaseCallback; onPurchasesUpdated takes it
 * once and on success runs handlePurchases, which rewrites the stored premium flag. Setup and
 * connection failures go to purchaseErrorCallback; the premium and terms-read flags live in Prefs.
 */
package app.handlers

import android.content.Context
import app.binding.ActivityScopedApplication
import app.binding.BaseActivity
import app.logging.AppLog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import functions.CheckResultCallback

/**
 * Billing session for the no-ads subscriptions. Purchases found by a query or a finished purchase
 * flow set the premium state held by AppState.
 */
class AppSession private constructor() : PurchasesUpdatedListener, BillingClientStateListener {

    var purchaseErrorCallback: PurchaseErrorCallback? = null
    private var purchaseCallback: PurchaseCallback? = null

    /** Setting a callback asks for the SKU details once billing is connected. */
    var skuList: SkuListCallback? = null
        set(value) {
            field = value
            // Reading billingClient here builds the client and starts its connection on first use;
            // when it is not yet ready, onBillingSetupFinished makes the query instead.
            if (value != null && AppState.instance.billingClient.isReady) querySkuDetails()
        }

    var isTermsRead: Boolean
        get() = Prefs.getPreferences().getBoolean(KEY_TERMS_READ, false)
        set(value) = Prefs.getPreferences().edit().putBoolean(KEY_TERMS_READ, value).apply()

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // The premium flag is refreshed from the store on each successful connection; the
            // result is only logged here.
            queryPurchases(CheckResultCallback { AppLog.d("Premium: $it") })
            if (skuList != null) querySkuDetails()
        } else {
            purchaseErrorCallback?.onError(result)
        }
    }

    override fun onBillingServiceDisconnected() {
        purchaseErrorCallback?.onUnknownState()
    }

    fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(SKUS)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // skuList is read when the result arrives, so clearing it meanwhile drops the result; an
        // OK response with a null or empty list goes to onNullList, not onSuccess.
        AppState.instance.billingClient.querySkuDetailsAsync(params) { result, list ->
            val callback = skuList ?: return@querySkuDetailsAsync
            when {
                result.responseCode != BillingClient.BillingResponseCode.OK -> callback.onError(result)
                list.isNullOrEmpty() -> callback.onNullList()
                else -> callback.onSuccess(list)
            }
        }
    }

    fun queryPurchases(onCheckResult: CheckResultCallback) {
        AppState.instance.billingClient.queryPurchasesAsync(
            BillingClient.SkuType.SUBS,
            PurchaseResultHandler(this, onCheckResult, 0)
        )
    }

    /** A no-ads SKU in the purchased state makes the user premium; none makes them free again. */
    fun handlePurchases(purchases: List<Purchase>, onCheckResult: CheckResultCallback) {
        val premium = purchases.any {
            // A pending purchase does not count, e.g. one pending no_ads_monthly alone gives
            // premium false.
            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.skus.any { sku -> sku in SKUS }
        }
        // Written on every check, so a result with no qualifying purchase turns a stored premium
        // user free again.
        AppState.instance.isPremium = premium
        onCheckResult.invoke(premium)
    }

    fun onPurchasesQueryFailed() {
        purchaseErrorCallback?.onUnknownState()
    }

    fun purchase(activity: BaseActivity<*>, skuDetails: SkuDetails, callback: PurchaseCallback) {
        // Posts the work to the activity's UI thread; the caller's thread does not run it.
        activity.runOnUiThread(PurchaseFlowRunnable(this, activity, skuDetails, callback))
    }

    fun launchPurchaseFlow(activity: BaseActivity<*>, skuDetails: SkuDetails, callback: PurchaseCallback) {
        // Stored before launching so onPurchasesUpdated can find it; a second launch replaces an
        // earlier callback that is still waiting.
        purchaseCallback = callback
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        val result = AppState.instance.billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            // Cleared on a failed launch so no later update reaches a callback that already got
            // onError.
            purchaseCallback = null
            callback.onError(result.responseCode)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Updates arriving with no waiting callback are ignored, premium flag included; clearing
        // first means each callback gets one result at most.
        val callback = purchaseCallback ?: return
        purchaseCallback = null
        when {
            // An OK code with a null list falls to the else branch and reports onError with the OK
            // code.
            result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null ->
                handlePurchases(purchases, CheckResultCallback { premium ->
                    if (premium) callback.onPurchased(purchases) else callback.onFailure()
                })
            result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> callback.onFailure()
            else -> callback.onError(result.responseCode)
        }
    }

    abstract class PurchaseCallback {
        abstract fun onPurchased(purchases: List<Purchase>)
        abstract fun onError(responseCode: Int)
        abstract fun onFailure()
    }

    abstract class PurchaseErrorCallback {
        abstract fun onUnknownState()
        open fun onError(billingResult: BillingResult) {
            AppLog.w(billingResult.debugMessage)
        }
    }

    abstract class SkuListCallback {
        abstract fun onSuccess(skuDetailsList: List<SkuDetails>)
        abstract fun onError(result: BillingResult)
        abstract fun onNullList()
    }

    /**
     * The premium state (from billing, kept in Prefs across starts) and the billing client, which
     * connects on first use.
     */
    class AppState private constructor(context: Context) {
        /**
         * Built on first read; the builder links it to the AppSession singleton for purchase
         * updates and connection events, and startConnection runs once here.
         */
        val billingClient: BillingClient by lazy {
            BillingClient.newBuilder(context)
                .setListener(AppSession.getInstance())
                .enablePendingPurchases()
                .build()
                .also { it.startConnection(AppSession.getInstance()) }
        }

        var isPremium: Boolean
            get() = Prefs.getPreferences().getBoolean(KEY_PREMIUM, false)
            set(value) = Prefs.getPreferences().edit().putBoolean(KEY_PREMIUM, value).apply()

        /** Premium users have no session time limit. */
        val isUnlimited: Boolean
            get() = isPremium

        companion object {
            private const val KEY_PREMIUM = "premium"

            @JvmStatic
            val instance: AppState by lazy { AppState(ActivityScopedApplication.getAppContext()) }

            @JvmName("obtainInstance")
            fun getInstance(): AppState = instance
        }
    }

    companion object {
        val SKUS = listOf("no_ads_monthly", "no_ads_yearly")
        private const val KEY_TERMS_READ = "terms_read"

        /**
         * lazy is synchronized by default, so concurrent first calls still share one session.
         */
        private val session by lazy { AppSession() }

        @JvmStatic
        fun getInstance(): AppSession = session
    }
}
