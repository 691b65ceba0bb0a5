/*
 * Continues after consent information has been updated. The continuation is either handed to
 * AdsManager.loadConsentForm together with the activity, or invoked directly, so the caller's
 * callback is not dropped when no form is available.
 */
package app.handlers;

import app.binding.BaseActivity;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import consent.ConsentState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Consent information success listener: loads the consent form when one is available, otherwise
 * runs the callback at once.
 */
public final class AdsLoadCallbacks implements ConsentState.SuccessListener {

    public final ConsentState loader;
    public final AdsManager adsManager;
    public final BaseActivity request;
    public final Function0<Unit> callback;

    public AdsLoadCallbacks(ConsentState loader, AdsManager adsManager, BaseActivity request, Function0<Unit> callback) {
        this.loader = loader;
        this.adsManager = adsManager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Form availability is read from the consent state when this callback fires, not when the
        // listener was built.
        if (this.loader.isConsentFormAvailable()) {
            this.adsManager.loadConsentForm(this.request, this.callback);
        } else {
            this.callback.invoke();
        }
    }

}
