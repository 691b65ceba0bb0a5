/*
 * Routes navigation clicks by kind: kind 0 makes a DocumentFragment's activity go back, kind 1
 * opens NotificationsFragment from MainFragment after hiding the main overlay, and any other kind
 * sends a ServersFragment's activity to the home screen. The target must match the kind, since the
 * casts in onClick are the only check.
 */
package app.allowedapps;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.binding.BaseActivity;
import app.binding.BaseBindingFragment;
import util.Checks;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.databinding.ActivityMainBinding;
import app.strings.StringDecoder;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener(BaseBindingFragment fragment, int i) {
        this.kind = i;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    BaseBindingFragment fragment = (DocumentFragment) this.target;
                    int tab = DocumentFragment.DEFAULT_TAB;
                    Checks.checkNotNullParameter(fragment, "this$0");
                    ComponentActivity componentActivity = fragment.host;
                    // With no attached activity, the back action is skipped quietly.
                    if (componentActivity != null) {
                        componentActivity.onBackPressed();
                    }
                    return;
                }
            case 1:
                {
                    BaseBindingFragment fragment = (MainFragment) this.target;
                    int state = MainFragment.INITIAL_STATE;
                    Checks.checkNotNullParameter(fragment, StringDecoder.decode(-7461391068450951285L));
                    // The host is cast to MainActivity below, so this kind works only when
                    // MainFragment sits in MainActivity; the overlay goes to View.GONE before
                    // NotificationsFragment is shown.
                    BaseActivity host = fragment.host;
                    // Unlike kinds 0 and 2, a missing host here is not skipped; it raises a
                    // NullPointerException with a StringDecoder message.
                    if (host == null) {
                        throw new NullPointerException(StringDecoder.decode(-7461391098515722357L));
                    }
                    ((ActivityMainBinding) ((MainActivity) host).getBinding()).overlay.setVisibility(8);
                    ((MainActivity) host).showFragment(new NotificationsFragment());
                    return;
                }
            default:
                {
                    BaseBindingFragment fragment = (ServersFragment) this.target;
                    int state = ServersFragment.DEFAULT_STATE;
                    Checks.checkNotNullParameter(fragment, "this$0");
                    MainActivity activity = (MainActivity) fragment.host;
                    if (activity != null) {
                        int screen = MainActivity.DEFAULT_SCREEN;
                        // Uses the same home navigation as the AllowedAppsFragment case in
                        // MainActivityClickListener, passing null and false.
                        activity.showHome(null, false);
                    }
                    return;
                }
        }
    }
}
