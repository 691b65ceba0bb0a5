/*
 * Defers a purchase flow: it holds the session, the activity, the product details and the result
 * callback. When run, it passes them to AppSession.launchPurchaseFlow.
 */
package app.handlers;

import com.android.billingclient.api.SkuDetails;
import app.binding.BaseActivity;
import util.Checks;

public final class PurchaseFlowRunnable implements Runnable {

    public final AppSession owner;
    public final BaseActivity activity;
    public final SkuDetails skuDetails;
    public final AppSession.PurchaseCallback purchaseFlowCallback;

    @Override
    public final void run() {
        AppSession owner = this.owner;
        BaseActivity activity = this.activity;
        SkuDetails skuDetails = this.skuDetails;
        AppSession.PurchaseCallback purchaseFlowCallback = this.purchaseFlowCallback;
        // All four captured values are checked for null at run time, before the flow is launched.
        Checks.checkNotNullParameter(owner, "this$0");
        Checks.checkNotNullParameter(activity, "$activity");
        Checks.checkNotNullParameter(skuDetails, "$skuDetails");
        Checks.checkNotNullParameter(purchaseFlowCallback, "$purchaseFlowCallback");
        owner.launchPurchaseFlow(activity, skuDetails, purchaseFlowCallback);
    }

    public PurchaseFlowRunnable(AppSession owner, BaseActivity activity, SkuDetails skuDetails, AppSession.PurchaseCallback purchaseFlowCallback) {
        this.owner = owner;
        this.activity = activity;
        this.skuDetails = skuDetails;
        this.purchaseFlowCallback = purchaseFlowCallback;
    }

}
