package app.handlers;

import app.binding.BaseActivity;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import consent.ConsentState;
import functions.LazyInitializer;

/**
 * Only stores the loader, ads manager, activity and callback for a consent success listener. It
 * holds no behaviour.
 */
public final class AdsLoadCallbacks implements ConsentState.SuccessListener {

    public final ConsentState loader;
    public final AdsManager adsManager;
    public final BaseActivity request;
    public final LazyInitializer callback;

    public AdsLoadCallbacks(ConsentState loader, AdsManager adsManager, BaseActivity request, LazyInitializer callback) {
        this.loader = loader;
        this.adsManager = adsManager;
        this.request = request;
        this.callback = callback;
    }

}
