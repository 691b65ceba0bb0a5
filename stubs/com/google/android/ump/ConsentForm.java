// Stand-in for the User Messaging Platform's ConsentForm.
package com.google.android.ump;

import android.app.Activity;

import consent.FormFailure;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormFailure error);
    }
}
