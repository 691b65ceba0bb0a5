package app.handlers;

import android.content.DialogInterface;

import functions.LazyInitializer;
import util.Checks;

public final class OkClickListener implements DialogInterface.OnClickListener {

    public final LazyInitializer callback;

    public OkClickListener(LazyInitializer callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {LazyInitializer okBtnClicked = this.callback;
        Checks.checkNotNullParameter(okBtnClicked, "$okBtnClicked");
        okBtnClicked.invoke();}

}
