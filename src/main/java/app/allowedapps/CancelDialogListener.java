/*
 * Reacts to any button of a dialog, whatever index i holds, by setting the connection status to
 * LEVEL_DISCONNECTED with the user-cancelled-password message resource.
 */
package app.allowedapps;

import android.content.DialogInterface;

import app.strings.StringDecoder;
import gd.ConnectionStatus;
import gd.NetworkChecker;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds no state, so one shared instance serves every dialog.
     */
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int state = MainFragment.INITIAL_STATE;
        NetworkChecker.setStatus(StringDecoder.decode(-7461392691948589173L), StringDecoder.decode(-7461392812207673461L),
                R.string.state_user_vpn_password_cancelled, ConnectionStatus.LEVEL_DISCONNECTED);
    }
}
