/*
 * Dialog button listener that runs the stored callback on click, whichever dialog or button raised
 * it.
 */
package app.handlers;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.Checks;

public final class OkClickListener implements DialogInterface.OnClickListener {

    public final Function0<Unit> callback;

    public OkClickListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {Function0<Unit> okBtnClicked = this.callback;
        // The callback is checked for null on each click, before it is invoked.
        Checks.checkNotNullParameter(okBtnClicked, "$okBtnClicked");
        okBtnClicked.invoke();}

}
