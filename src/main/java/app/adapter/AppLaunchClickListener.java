/*
 * Handles a tap on an app row by checking with PackageManager whether the row's package is
 * installed and enabled. If both checks pass it starts the package's launch intent; otherwise it
 * shows a short toast made from the app name. The adapter and Application are fixed at
 * construction, and the listener changes no state.
 */
package app.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Application;

import java.util.Objects;

import util.Checks;
import app.strings.StringDecoder;

public final class AppLaunchClickListener implements View.OnClickListener {
    public final AppListAdapter owner;
    public final Application app;

    @Override
    public final void onClick(View view) {
        AppListAdapter adapter = this.owner;
        Application item = this.app;

        Checks.checkNotNullParameter(adapter, "this$0");
        Checks.checkNotNullParameter(item, "$app");

        // The adapter's activity is cast to MainActivity, so any other activity type there throws
        // ClassCastException before any check is made.
        Activity activity = (MainActivity) adapter.activity;
        String name = item.getName();
        String packageName = item.getPackageName();
        Objects.requireNonNull(activity);
        Checks.checkNotNullParameter(name, StringDecoder.decode(-7461344416516182133L));
        Checks.checkNotNullParameter(packageName, StringDecoder.decode(-7461344450875920501L));
        PackageManager packageManager = activity.getPackageManager();
        Checks.checkNotNullExpressionValue(packageManager, StringDecoder.decode(-7461344691394089077L));
        // The package counts as installed when its package info can be read
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        // Two lookups are made: installed means package info exists, and the second reads
        // ApplicationInfo.enabled, so an installed but disabled app gets the first toast rather
        // than launching.
        if (installed) {
            boolean enabled;
            try {
                ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(packageName, 0);
                Checks.checkNotNullExpressionValue(applicationInfo, StringDecoder.decode(-7461344755818598517L));
                enabled = applicationInfo.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                enabled = false;
            }
            if (enabled) {
                activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
            } else {
                // Toast duration 0 is Toast.LENGTH_SHORT, and the message is the app name followed
                // by a fixed suffix.
                Toast.makeText(activity, Checks.stringPlus(name, StringDecoder.decode(-7461344502415528053L)), 0).show();
            }
        } else {
            Toast.makeText(activity, Checks.stringPlus(name, StringDecoder.decode(-7461344592609841269L)), 0).show();
        }
    }

    public AppLaunchClickListener(AppListAdapter owner, Application app) {
        this.owner = owner;
        this.app = app;
    }
}
