/*
 * Dialog button listener that closes this activity and the activities below it in the same task
 * through finishAffinity, whichever button was pressed.
 */
package app.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import app.binding.BaseActivity;
import util.Checks;

public final class FinishAppClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;

    public FinishAppClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {Activity activity = this.activity;
        Checks.checkNotNullParameter(activity, "$activity");
        // The activity is checked for null first, so a null capture fails before anything is
        // finished.
        activity.finishAffinity();}

}
