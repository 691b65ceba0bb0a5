/*
 * Opens the terms document from the intro screen by showing a DocumentFragment with a key and
 * value from StringDecoder; the key matches the one PrivacyClickListener uses, and the value
 * differs. Other kinds pass the click to a switch preference through performClick.
 */
package app.allowedapps;

import android.os.Bundle;
import android.view.View;

import app.binding.BaseBindingFragment;
import util.Checks;
import app.strings.StringDecoder;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.IntroActivity;
import com.takisoft.preferencex.SwitchPreferenceCompat;

/**
 * Kind 0 targets an IntroFragment. Other kinds forward the click to a SwitchPreferenceCompat
 * target.
 */
public final class TermsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TermsClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    BaseBindingFragment fragment = (IntroFragment) this.target;
                    int index = IntroFragment.INITIAL_INDEX;
                    Checks.checkNotNullParameter(fragment, "this$0");
                    IntroActivity introActivity = (IntroActivity) fragment.host;
                    // With no host, nothing is shown.
                    if (introActivity != null) {
                        DocumentFragment documentFragment = new DocumentFragment<>();
                        Bundle bundle = new Bundle();
                        bundle.putString(StringDecoder.decode(-7461344395041345653L), StringDecoder.decode(-7461344369271541877L));
                        // Arguments are attached before showFragment so the fragment has them when
                        // it is created.
                        documentFragment.setArguments(bundle);
                        introActivity.showFragment(documentFragment);
                    }
                    return;
                }
            default:
                ((SwitchPreferenceCompat) this.target).performClick();
                return;
        }
    }
}
