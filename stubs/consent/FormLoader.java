// Stand-in for the User Messaging Platform's consent form load listeners
// (OnConsentFormLoadSuccessListener / OnConsentFormLoadFailureListener), under the names the app's
// handlers import.
package consent;

public interface FormLoader {
    interface SuccessListener {
        void onLoaded(LoadedForm form);
    }

    interface FailureListener {
        void onFailure(FormFailure event);
    }
}
