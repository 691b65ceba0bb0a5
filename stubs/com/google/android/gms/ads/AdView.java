// Stand-in for Google Mobile Ads' banner AdView (no ad network): a load delivers a blank banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        FullScreenAds.post(() -> {
            if (destroyed || adListener == null) return;
            // A missing unit id or size is reported through onAdFailedToLoad; the SDK's loadAd
            // throws IllegalStateException.
            if (adUnitId == null || adSize == null) {
                adListener.onAdFailedToLoad(new LoadAdError(0, "Ad unit id and ad size must be set before loadAd"));
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
