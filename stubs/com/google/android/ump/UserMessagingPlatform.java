// Stand-in for the User Messaging Platform (no consent service). An info update decides from the
// device's region (the default locale's country): in the EEA or the UK consent is required, with a
// form available, until the form has been shown once (then OBTAINED); elsewhere it is not required
// and no form is available. Showing the form records OBTAINED; reset returns to UNKNOWN.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import consent.ConsentState;
import consent.FormLoader;
import consent.LoadedForm;

public final class UserMessagingPlatform {
    /** The EEA (EU members, Iceland, Liechtenstein, Norway) and the UK, as ISO 3166 country codes. */
    private static final List<String> CONSENT_REGIONS = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");
    private static final Info INFO = new Info();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    public static void loadConsentForm(Context context, FormLoader.SuccessListener loadedListener, FormLoader.FailureListener failureListener) {
        post(() -> loadedListener.onLoaded(new LoadedForm(() -> INFO.status = ConsentInformation.ConsentStatus.OBTAINED)));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class Info implements ConsentInformation {
        private volatile int status = ConsentStatus.UNKNOWN;
        private volatile boolean formAvailable;

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return formAvailable;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, ConsentState.SuccessListener successListener, ConsentState.FailureListener failureListener) {
            post(() -> {
                formAvailable = CONSENT_REGIONS.contains(Locale.getDefault().getCountry());
                if (!formAvailable) status = ConsentStatus.NOT_REQUIRED;
                else if (status != ConsentStatus.OBTAINED) status = ConsentStatus.REQUIRED;
                successListener.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public void reset() {
            status = ConsentStatus.UNKNOWN;
        }
    }
}
