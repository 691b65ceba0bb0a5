/*
 * Handles clicks on the intro screen's privacy link, the yearly purchase button and a switch
 * preference. The intro branch opens a DocumentFragment whose argument key is the same
 * StringDecoder constant that TermsClickListener uses, but with a different value, so the same
 * fragment type is opened with different content.
 */
package app.allowedapps;

import android.os.Bundle;
import android.view.View;

import app.binding.BaseBindingFragment;
import util.Checks;
import app.strings.StringDecoder;

import com.android.billingclient.api.SkuDetails;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.IntroActivity;
import com.takisoft.preferencex.SwitchPreferenceCompat;

/**
 * Kind 0 targets an IntroFragment, kind 1 a SubscriptionFragment and any other kind a
 * SwitchPreferenceCompat.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PrivacyClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    BaseBindingFragment fragment = (IntroFragment) this.target;
                    int index = IntroFragment.INITIAL_INDEX;
                    Checks.checkNotNullParameter(fragment, "this$0");
                    IntroActivity introActivity = (IntroActivity) fragment.host;
                    // Skipped when the fragment has no host; otherwise a new DocumentFragment is
                    // built on each click.
                    if (introActivity != null) {
                        DocumentFragment documentFragment = new DocumentFragment<>();
                        Bundle bundle = new Bundle();
                        bundle.putString(StringDecoder.decode(-7461344395041345653L), StringDecoder.decode(-7461344334911803509L));
                        // Arguments are set before showFragment so the new fragment already has
                        // them when it is created.
                        documentFragment.setArguments(bundle);
                        introActivity.showFragment(documentFragment);
                    }
                    return;
                }
            case 1:
                {
                    SubscriptionFragment subscriptionFragment = (SubscriptionFragment) this.target;
                    int index = SubscriptionFragment.INITIAL_INDEX;
                    Checks.checkNotNullParameter(subscriptionFragment, "this$0");
                    SkuDetails skuDetails = subscriptionFragment.yearlySku;
                    // yearlySku must be set before this button is used; if it is null, Checks
                    // throws for the uninitialized property, and the throw null below runs only if
                    // that call returns, raising a NullPointerException.
                    if (skuDetails == null) {
                        Checks.throwUninitializedPropertyAccessException("yearlySku");
                        throw null;
                    }
                    // purchase receives the yearly SkuDetails held by the fragment.
                    subscriptionFragment.purchase(skuDetails);
                    return;
                }
            default:
                SwitchPreferenceCompat preference = (SwitchPreferenceCompat) this.target;
                // The flipped value is applied only when callChangeListener accepts it; a false
                // return keeps the current state.
                boolean checked = !preference.isChecked();
                if (preference.callChangeListener(checked)) {
                    preference.setChecked(checked);
                }
                return;
        }
    }
}
