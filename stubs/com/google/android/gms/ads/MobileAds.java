// Stand-in for Google Mobile Ads' MobileAds (no ad network): initialize reports completion to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adinit.InitListener;
import adinit.InitStatus;

public final class MobileAds {

    private MobileAds() {
    }

    /** Completion is reported on the main looper, as the SDK does. */
    public static void initialize(Context context, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(new InitStatus(true)));
    }
}
