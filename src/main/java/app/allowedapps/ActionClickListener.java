/*
 * Dispatches one click to one of four handlers chosen by the kind given at construction, casting
 * the target to the type that kind expects: kind 0 an IntroFragment, 1 a MainFragment, 2 a
 * ServersFragment, any other value a SwitchPreferenceCompat. A wrong pairing of kind and target is
 * not caught when the listener is built; it fails with a ClassCastException at click time. Each
 * branch works only through the target's own fields and methods and returns right after.
 */
package app.allowedapps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.LifecycleOwnerKt;

import util.Checks;
import app.coroutines.IoDispatcher;
import app.handlers.AppSession;
import app.coroutines.LifecycleViews;
import app.databinding.BannerBinding;
import app.databinding.MainFragmentBinding;
import app.launcher.CoroutineLauncher;
import app.logging.AppLog;
import app.strings.StringDecoder;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.IntroActivity;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity;
import com.takisoft.preferencex.SwitchPreferenceCompat;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the
     * switch-preference branch.
     */
    public final int kind;
    /**
     * Held as Object so one class serves every kind; its real type must match kind.
     */
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int i = 1;
        switch (kind) {
            case 0:
                {
                    IntroFragment fragment = (IntroFragment) this.target;
                    int index = IntroFragment.INITIAL_INDEX;
                    Checks.checkNotNullParameter(fragment, "this$0");
                    // The button is disabled before anything else, so a second tap cannot start
                    // MainActivity twice or queue another load; neither branch here enables it
                    // again.
                    view.setEnabled(false);
                    // Until servers are loaded, the click only asks the fragment to load them and
                    // does not leave the intro screen.
                    if (fragment.serversLoaded) {
                        AppSession.getInstance().setTermsRead(true);
                        Intent intent = new Intent(fragment.getContext(), MainActivity.class);
                        intent.putExtra(StringDecoder.decode(-7461340293347577973L), true);
                        fragment.startActivity(intent);
                        // The intro activity is finished after startActivity so back navigation
                        // from MainActivity does not return to it; a detached fragment has a null
                        // host and the finish is skipped.
                        Activity activity = (IntroActivity) fragment.host;
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        fragment.loadServers();
                    }
                    return;
                }
            case 1:
                {
                    MainFragment fragment = (MainFragment) this.target;
                    int state = MainFragment.INITIAL_STATE;
                    Checks.checkNotNullParameter(fragment, StringDecoder.decode(-7461392116422971509L));
                    View infoView = ((MainFragmentBinding) fragment.getBinding()).infoSection.infoView;
                    Checks.checkNotNullExpressionValue(infoView, StringDecoder.decode(-7461392146487742581L));
                    // getVisibility returns 0 for View.VISIBLE, so the ternary yields 1 exactly
                    // when the info view is showing; a visible view leads to showErrorState, while
                    // INVISIBLE (4) or GONE (8) leads to the view being made visible below.
                    if ((infoView.getVisibility() != 0 ? 0 : i) != 0) {
                        fragment.showErrorState();
                    } else {
                        View hiddenInfoView = ((MainFragmentBinding) fragment.getBinding()).infoSection.infoView;
                        Checks.checkNotNullExpressionValue(hiddenInfoView, StringDecoder.decode(-7461387761326133365L));
                        hiddenInfoView.setVisibility(0);
                        AppCompatImageButton appCompatImageButton = ((MainFragmentBinding) fragment.getBinding()).infoToggle;
                        // The toggle button is null-checked on each access; when it is null only
                        // the info view changes.
                        if (appCompatImageButton != null) {
                            appCompatImageButton.setImageResource(R.drawable.ic_baseline_close_24);
                        }
                        ImageButton imageButton = ((MainFragmentBinding) fragment.getBinding()).infoToggle;
                        if (imageButton != null) {
                            imageButton.setContentDescription(fragment.getString(R.string.open_info_description));
                        }
                    }
                    return;
                }
            case 2:
                {
                    ServersFragment fragment = (ServersFragment) this.target;
                    int state = ServersFragment.DEFAULT_STATE;
                    Checks.checkNotNullParameter(fragment, "this$0");
                    AppLog.DEFAULT.log("Update servers");
                    View loadingServers = ((BannerBinding) fragment.getBinding()).loadingServers;
                    Checks.checkNotNullExpressionValue(loadingServers, "binding.loadingServers");
                    loadingServers.setVisibility(0);
                    View serversList = ((BannerBinding) fragment.getBinding()).serversList;
                    Checks.checkNotNullExpressionValue(serversList, "binding.serversList");
                    // 8 is View.GONE and removes the list from layout, while refresh gets 4,
                    // View.INVISIBLE, which hides it but keeps its space.
                    serversList.setVisibility(8);
                    View refresh = ((BannerBinding) fragment.getBinding()).refresh;
                    Checks.checkNotNullExpressionValue(refresh, "binding.refresh");
                    refresh.setVisibility(4);
                    // The refresh work runs as RefreshServersJob on the IO dispatcher, in a scope
                    // derived from the fragment's lifecycle scope; onClick returns at once without
                    // waiting for it.
                    CoroutineLauncher.launch(LifecycleViews.scopeOf(LifecycleOwnerKt.getLifecycleScope(fragment)), IoDispatcher.DISPATCHER, 0, new RefreshServersJob(fragment, null), 2, null);
                    return;
                }
            default:
                SwitchPreferenceCompat preference = (SwitchPreferenceCompat) this.target;
                // The new value is the inverse of the current one, but it is stored only if
                // callChangeListener returns true, so a listener that rejects the change leaves
                // the switch as it was.
                boolean checked = !preference.isChecked();
                if (preference.callChangeListener(checked)) {
                    preference.setChecked(checked);
                }
                return;
        }
    }
}
