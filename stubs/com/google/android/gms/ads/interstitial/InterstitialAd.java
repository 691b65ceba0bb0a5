// Stand-in for Google Mobile Ads' InterstitialAd (no ad network): a load delivers a blank ad whose
// show runs its FullScreenContentCallback.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;

public class InterstitialAd extends FullScreenAds.Ad {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        FullScreenAds.post(() -> callback.onAdLoaded(new InterstitialAd()));
    }
}
