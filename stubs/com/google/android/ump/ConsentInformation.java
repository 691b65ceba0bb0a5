// Stand-in for the User Messaging Platform's ConsentInformation.
package com.google.android.ump;

import android.app.Activity;

import consent.ConsentState;

public interface ConsentInformation extends ConsentState {
    int getConsentStatus();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, ConsentState.SuccessListener successListener, ConsentState.FailureListener failureListener);

    void reset();

    /**
     * The User Messaging Platform declares ConsentStatus as an annotation; this stub makes it a
     * class of constants.
     */
    final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }
}
