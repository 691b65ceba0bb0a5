/*
 * Handles two clicks by kind: kind 0 takes an AllowedAppsFragment back to the home screen of its
 * MainActivity, and any other kind asks a MainFragment to run its connect action.
 */
package app.allowedapps;

import android.view.View;

import app.binding.BaseBindingFragment;
import util.Checks;
import app.strings.StringDecoder;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Stored as Object; the target must be the fragment type that kind expects, and only the cast
     * in onClick checks this.
     */
    public MainActivityClickListener(BaseBindingFragment fragment, int i) {
        this.kind = i;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    BaseBindingFragment fragment = (AllowedAppsFragment) this.target;
                    int mode = AllowedAppsFragment.DEFAULT_MODE;
                    Checks.checkNotNullParameter(fragment, "this$0");
                    MainActivity activity = (MainActivity) fragment.host;
                    // A fragment that is not attached to an activity has a null host, and the
                    // click then does nothing.
                    if (activity != null) {
                        int screen = MainActivity.DEFAULT_SCREEN;
                        activity.showHome(null, false);
                    }
                    return;
                }
            default:
                {
                    MainFragment fragment = (MainFragment) this.target;
                    int state = MainFragment.INITIAL_STATE;
                    Checks.checkNotNullParameter(fragment, StringDecoder.decode(-7461390411320954997L));
                    // The connection logic lives in MainFragment; this listener only forwards the
                    // click.
                    fragment.onConnectClick();
                    return;
                }
        }
    }
}
