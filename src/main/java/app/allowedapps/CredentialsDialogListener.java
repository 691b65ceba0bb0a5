/*
 * Handles confirmation of the username and password dialog. It stores either the entered
 * credentials or two fixed values, depending on the remember box, then restarts the service's
 * connection timer and connects with the entered values. The callback must be a
 * ServiceCredentialsCallback whose service is a VPNService, or the casts fail.
 */
package app.allowedapps;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;

import app.callbacks.ServiceCredentialsCallback;
import util.Checks;
import app.handlers.Prefs;
import app.strings.StringDecoder;
import app.timer.ConnectionTimer;
import gd.AuthRequests;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services.VPNService;

public final class CredentialsDialogListener implements DialogInterface.OnClickListener {
    public final AuthRequests.PasswordRequestCallback callback;
    public final EditText passwordInput;
    public final CheckBox rememberCheckBox;
    public final EditText usernameInput;

    public CredentialsDialogListener(EditText editText, EditText editText2, CheckBox checkBox, AuthRequests.PasswordRequestCallback callback) {
        this.usernameInput = editText;
        this.passwordInput = editText2;
        this.rememberCheckBox = checkBox;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText editText = this.usernameInput;
        EditText editText2 = this.passwordInput;
        CheckBox checkBox = this.rememberCheckBox;
        AuthRequests.PasswordRequestCallback credentialsCallback = this.callback;
        int state = MainFragment.INITIAL_STATE;
        Checks.checkNotNullParameter(credentialsCallback, StringDecoder.decode(-7461392614639177845L));
        // Text is read once here; these strings are used by the connect call even when they are
        // not saved.
        String obj = editText.getText().toString();
        String obj2 = editText2.getText().toString();
        // With the box unchecked, two fixed StringDecoder values overwrite whatever was stored
        // earlier, so a previously remembered pair does not survive.
        if (checkBox.isChecked()) {
            Prefs prefs = Prefs.INSTANCE;
            Prefs.saveTwoValues(obj, obj2);
        } else {
            Prefs prefs2 = Prefs.INSTANCE;
            Prefs.saveTwoValues(StringDecoder.decode(-7461392683358654581L), StringDecoder.decode(-7461392687653621877L));
        }
        // The callback's service field is cast, so any other PasswordRequestCallback
        // implementation throws a ClassCastException here.
        VPNService vPNService = (VPNService) ((ServiceCredentialsCallback) credentialsCallback).service;
        int flag = VPNService.DEFAULT_FLAG;
        Checks.checkNotNullParameter(vPNService, StringDecoder.decode(-7461405009914794101L));
        Checks.checkNotNullParameter(obj, StringDecoder.decode(-7461405039979565173L));
        Checks.checkNotNullParameter(obj2, StringDecoder.decode(-7461405078634270837L));
        ConnectionTimer timer = vPNService.getTimer();
        long duration = timer.duration;
        // The end time is measured on elapsedRealtime, which keeps counting through deep sleep and
        // ignores wall-clock changes; with a duration of 60000 ms the timer ends one minute after
        // this click.
        timer.endTime = SystemClock.elapsedRealtime() + duration;
        timer.stopped = false;
        Handler handler = timer.handler;
        // The message is sent only after endTime and stopped are set, so the handler sees the new
        // deadline when it processes message 1.
        handler.sendMessage(handler.obtainMessage(1));
        // The connection starts only after the timer has been restarted.
        vPNService.connectWithProfile(obj, obj2);
    }
}
