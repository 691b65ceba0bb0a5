// Stand-in helper for Google Mobile Ads (no ad network): delivers loads and plays full-screen shows
// on the main looper.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class FullScreenAds {

    private FullScreenAds() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A blank full-screen ad (AppOpenAd, InterstitialAd): its show plays its callback. */
    public abstract static class Ad {
        private FullScreenContentCallback fullScreenContentCallback;

        public FullScreenContentCallback getFullScreenContentCallback() {
            return fullScreenContentCallback;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.fullScreenContentCallback = callback;
        }

        /** Shown at once, dismissed on the next main-looper turn. */
        public void show(Activity activity) {
            final FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback == null) return;
            callback.onAdShowedFullScreenContent();
            post(callback::onAdDismissedFullScreenContent);
        }
    }
}
