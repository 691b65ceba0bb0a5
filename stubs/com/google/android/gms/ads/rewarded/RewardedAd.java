// Stand-in for Google Mobile Ads' RewardedAd (no ad network): a load delivers a blank ad.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        com.google.android.gms.ads.FullScreenAds.post(() -> callback.onAdLoaded(new RewardedAd()));
    }
}
