// Stand-in for Google Mobile Ads' NativeAd: a blank native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private boolean destroyed;

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
