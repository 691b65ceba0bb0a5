/*
 * Kind 0 puts an AllowedAppsFragment into its selected region mode: each icon takes its matching
 * drawable, the custom panel appears, every app in the adapter is selected and the apps panel
 * appears. Other kinds toggle a SwitchPreferenceCompat.
 */
package app.allowedapps;

import android.view.View;

import app.adapter.AppListAdapter;
import util.Checks;
import app.databinding.AllowedAppsBinding;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;
import com.takisoft.preferencex.SwitchPreferenceCompat;

public final class RegionSelectClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as Object so one class serves both the fragment and the preference target.
     */
    public final Object target;

    public RegionSelectClickListener(Object obj, int i) {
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
                    ((AllowedAppsBinding) fragment.getBinding()).regionSelectedIcon.setImageResource(R.drawable.usa_ic_region_selected);
                    ((AllowedAppsBinding) fragment.getBinding()).regionNormalIcon.setImageResource(R.drawable.usa_ic_region_normal);
                    ((AllowedAppsBinding) fragment.getBinding()).customPanel.setVisibility(View.VISIBLE);
                    AppListAdapter applicationAdapter = fragment.adapter;
                    // The adapter must be set before the click; Checks.checkNotNull guards it
                    // before selectAll.
                    Checks.checkNotNull(applicationAdapter);
                    // Every app ends up selected, the reverse of RegionNormalClickListener, which
                    // deselects all; this path does not update the status text.
                    applicationAdapter.selectAll();
                    ((AllowedAppsBinding) fragment.getBinding()).appsPanel.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                {
                    // The switch widget toggles the value when the change listener allows it
                    SwitchPreferenceCompat preference = (SwitchPreferenceCompat) this.target;
                    // Example: a checked switch yields false here, and if callChangeListener
                    // returns false the switch stays checked.
                    boolean checked = !preference.isChecked();
                    if (preference.callChangeListener(checked)) {
                        preference.setChecked(checked);
                    }
                    return;
                }
        }
    }
}
