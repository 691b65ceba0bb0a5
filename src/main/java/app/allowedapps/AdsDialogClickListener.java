/*
 * Opens the server list from the main screen. It requests the intro ad, hands a new
 * ServersFragment the service's active server as an argument, shows that fragment and hides the
 * main activity's overlay.
 */
package app.allowedapps;

import android.os.Bundle;
import android.view.View;

import app.binding.BaseActivity;
import util.Checks;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.databinding.ActivityMainBinding;
import app.strings.StringDecoder;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services.VPNService;

public final class AdsDialogClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public AdsDialogClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        MainFragment mainFragment = this.fragment;
        int state = MainFragment.INITIAL_STATE;
        Checks.checkNotNullParameter(mainFragment, StringDecoder.decode(-7461390471450497141L));
        MainActivity activity = (MainActivity) mainFragment.host;
        if (activity != null) {
            AdsManager.Companion.loadIntroAd(activity);
        }
        ServersFragment serversFragment = new ServersFragment();
        Bundle bundle = new Bundle();
        String key = StringDecoder.decode(-7461390501515268213L);
        VPNService vpnService = mainFragment.vpnService;
        // When the VPN service is not bound, null is stored under the same key, so the servers
        // fragment still receives an argument bundle.
        bundle.putSerializable(key, vpnService == null ? null : vpnService.getActiveServer());
        serversFragment.setArguments(bundle);
        MainActivity mainActivity = (MainActivity) mainFragment.host;
        if (mainActivity != null) {
            mainActivity.showFragment(serversFragment, false);
        }
        BaseActivity host = mainFragment.host;
        // Ad loading and showing the fragment are skipped quietly when host is null, but the
        // overlay step needs the host, so a null host here ends in a NullPointerException after
        // those skips.
        if (host == null) {
            throw new NullPointerException(StringDecoder.decode(-7461390574529712245L));
        }
        ((ActivityMainBinding) ((MainActivity) host).getBinding()).overlay.setVisibility(8);
    }
}
