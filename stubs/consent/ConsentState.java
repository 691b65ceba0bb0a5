// Stand-in for the User Messaging Platform's consent information state and its update listeners
// (OnConsentInfoUpdateSuccessListener / OnConsentInfoUpdateFailureListener), under the names the
// app's handlers import.
package consent;

public interface ConsentState {
    boolean isConsentFormAvailable();

    interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface FailureListener {
        void onConsentInfoUpdateFailure(FormFailure error);
    }
}
