/*
 * Defers loading an app-open ad: on run it passes the stored context to the ads manager's
 * loadAppOpenAd.
 */
package app.handlers;

import android.content.Context;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import app.strings.StringDecoder;
import util.Checks;

public final class AdsInitRunnable implements Runnable {

    public final AdsManager owner;
    public final Context context;

    public AdsInitRunnable(AdsManager $adsManager, Context $context) {
        this.owner = $adsManager;
        this.context = $context;
    }

    @Override
    public final void run() {
        AdsManager adsManager = this.owner;
        Context context = this.context;
        // Both captured values are checked for null at run time, before the load is started.
        Checks.checkNotNullParameter(adsManager, StringDecoder.decode(-7461393520877277301L));
        Checks.checkNotNullParameter(context, StringDecoder.decode(-7461393550942048373L));
        AdsManager.Companion companion = AdsManager.Companion;
        adsManager.loadAppOpenAd(context);
    }

}
