// Stand-in for the User Messaging Platform's loaded consent form, under the name the app's handlers
// import: there is nothing to ask, so show dismisses at once.
package consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentForm;

public final class LoadedForm implements ConsentForm {
    @Override
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
