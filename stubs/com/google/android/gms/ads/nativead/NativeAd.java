// Stand-in for Google Mobile Ads' NativeAd: a blank native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    /** A blank ad holds nothing to free. */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
