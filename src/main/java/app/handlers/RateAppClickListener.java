/*
 * Dialog button listener that opens the app's store listing. It tries the store app through a
 * market URI for this package, then the store web page, and shows a toast when no activity can
 * handle either.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;
import util.Checks;

public final class RateAppClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public RateAppClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {Context context = this.context;
        Checks.checkNotNullParameter(context, "$context");
        // Store app first, web page as fallback
        try {
            // The package name comes from the context, so the link always points at the running
            // app's own listing.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Checks.concat("market://details?id=", context.getPackageName()))));
        } catch (ActivityNotFoundException ex) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Checks.concat("https://play.google.com/store/apps/details?id=", context.getPackageName()))));
            } catch (ActivityNotFoundException e) {
                // Shown only when both intents fail. 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, R.string.no_app_event, 0).show();
            }
        }}

}
