/*
 * Dialog button listener that runs the stored form-reload callback on click, whichever button
 * raised it.
 */
package app.handlers;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.Checks;

public final class ReloadFormClickListener implements DialogInterface.OnClickListener {

    public final Function0<Unit> callback;

    public ReloadFormClickListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {Function0<Unit> reloadForm = this.callback;
        // The callback is checked for null on each click, before the reload runs.
        Checks.checkNotNullParameter(reloadForm, "$reloadForm");
        reloadForm.invoke();}

}
