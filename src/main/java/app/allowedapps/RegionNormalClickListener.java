/*
 * Switches the allowed-apps screen out of its custom region mode. It swaps the two region icons,
 * clears every app selection, writes a fixed status text and hides both the custom and apps
 * panels. It mirrors kind 0 of RegionSelectClickListener, which sets the opposite drawables and
 * shows the panels.
 */
package app.allowedapps;

import android.view.View;

import app.adapter.AppListAdapter;
import util.Checks;
import app.databinding.AllowedAppsBinding;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;

public final class RegionNormalClickListener implements View.OnClickListener {
    public final AllowedAppsFragment fragment;

    public RegionNormalClickListener(AllowedAppsFragment allowedAppsFragment) {
        this.fragment = allowedAppsFragment;
    }

    @Override
    public final void onClick(View view) {
        AllowedAppsFragment allowedAppsFragment = this.fragment;
        int mode = AllowedAppsFragment.DEFAULT_MODE;
        Checks.checkNotNullParameter(allowedAppsFragment, "this$0");
        ((AllowedAppsBinding) allowedAppsFragment.getBinding()).regionSelectedIcon.setImageResource(R.drawable.usa_ic_region_normal);
        ((AllowedAppsBinding) allowedAppsFragment.getBinding()).regionNormalIcon.setImageResource(R.drawable.usa_ic_region_selected);
        AppListAdapter applicationAdapter = allowedAppsFragment.adapter;
        Checks.checkNotNull(applicationAdapter);
        // Selection is cleared before the text is written, and the text is the literal "Custom
        // Mode (0/0)", not a count read from the adapter.
        applicationAdapter.deselectAll();
        ((AllowedAppsBinding) allowedAppsFragment.getBinding()).statusText.setText("Custom Mode (0/0)");
        ((AllowedAppsBinding) allowedAppsFragment.getBinding()).customPanel.setVisibility(View.GONE);
        ((AllowedAppsBinding) allowedAppsFragment.getBinding()).appsPanel.setVisibility(View.GONE);
    }
}
