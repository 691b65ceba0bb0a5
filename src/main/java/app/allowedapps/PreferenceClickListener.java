/*
 * Kind 0 clears every selection in an AllowedAppsFragment's app list; any other kind forwards the
 * click to a SwitchPreferenceCompat through performClick.
 */
package app.allowedapps;

import android.view.View;

import app.adapter.AppListAdapter;
import util.Checks;

import com.takisoft.preferencex.SwitchPreferenceCompat;

public final class PreferenceClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PreferenceClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    AllowedAppsFragment fragment = (AllowedAppsFragment) this.target;
                    int mode = AllowedAppsFragment.DEFAULT_MODE;
                    Checks.checkNotNullParameter(fragment, "this$0");
                    AppListAdapter applicationAdapter = fragment.adapter;
                    // The adapter goes through Checks.checkNotNull before use, so the click must
                    // come after the fragment has set it.
                    Checks.checkNotNull(applicationAdapter);
                    applicationAdapter.deselectAll();
                    return;
                }
            default:
                ((SwitchPreferenceCompat) this.target).performClick();
                return;
        }
    }
}
