/*
 * Defers a banner load: it holds the ads manager, the banner fragment and its container, and when
 * run passes all three to AdsManager.loadBanner.
 */
package app.handlers;

import android.widget.FrameLayout;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import app.binding.BaseAdFragment;
import app.strings.StringDecoder;
import util.Checks;

public final class AdsBannerRunnable implements Runnable {

    public final AdsManager adsManager;
    public final BaseAdFragment bannerAd;
    public final FrameLayout container;

    public AdsBannerRunnable(AdsManager adsManager, BaseAdFragment bannerAd, FrameLayout container) {
        this.adsManager = adsManager;
        this.bannerAd = bannerAd;
        this.container = container;
    }

    @Override
    public final void run() {AdsManager am = this.adsManager;
        BaseAdFragment bannerAd = this.bannerAd;
        FrameLayout container = this.container;
        Checks.checkNotNullParameter(am, StringDecoder.decode(-7461393641136361589L));
        Checks.checkNotNullParameter(bannerAd, StringDecoder.decode(-7461393671201132661L));
        Checks.checkNotNullParameter(container, StringDecoder.decode(-7461393714150805621L));
        AdsManager.loadBanner(am, bannerAd, container);
    }

}
