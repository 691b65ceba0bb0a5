package app.handlers;

import android.content.DialogInterface;

import functions.LazyInitializer;
import util.Checks;

public final class ReloadFormClickListener implements DialogInterface.OnClickListener {

    public final LazyInitializer callback;

    public ReloadFormClickListener(LazyInitializer callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {LazyInitializer reloadForm = this.callback;
        Checks.checkNotNullParameter(reloadForm, "$reloadForm");
        reloadForm.invoke();}

}
