// Stand-in for the User Messaging Platform's loaded consent form, under the name the app's handlers
// import: show puts a plain consent dialog over the activity and records consent as given; its
// dismissal reaches the listener.
package consent;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.ump.ConsentForm;

public final class LoadedForm implements ConsentForm {
    private final Runnable onShown;

    public LoadedForm(Runnable onShown) {
        this.onShown = onShown;
    }

    @Override
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        onShown.run();
        new AlertDialog.Builder(activity)
                .setMessage("This app and its ad partners use data for personalised ads.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
