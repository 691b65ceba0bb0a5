// Stand-in helper for Google Mobile Ads (no ad network): delivers loads and plays full-screen shows
// on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class FullScreenAds {

    private FullScreenAds() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A blank ad: shown at once, dismissed on the next main-looper turn. */
    public static void show(final FullScreenContentCallback callback) {
        if (callback == null) return;
        callback.onAdShowedFullScreenContent();
        post(callback::onAdDismissedFullScreenContent);
    }
}
