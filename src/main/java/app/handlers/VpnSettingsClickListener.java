/*
 * Dialog button listener that opens the system VPN settings screen, or shows a short toast when no
 * activity handles that action.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;
import util.Checks;

public final class VpnSettingsClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public VpnSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.context;
        Checks.checkNotNullParameter(context, "$context");
        try {
            // When no settings activity exists, the exception is caught here, so the click never
            // crashes the dialog.
            context.startActivity(new Intent("android.settings.VPN_SETTINGS"));
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(context, R.string.no_app_event, 0)
                    .show();
        }
    }

}
