/*
 * One runnable type with two jobs, selected by kind. Kind 0 asks the ads manager to load a
 * rewarded ad for the activity. Any other kind adds a provider to a provider set, either queuing
 * it or resolving its value, depending on whether the set's values exist yet.
 */
package app.handlers;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import app.binding.BaseActivity;
import components.LazyProviderSet;
import app.strings.StringDecoder;
import inject.ValueProvider;
import util.Checks;

public final class ListenerRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * The kind is fixed at construction and decides how owner and argument are cast in run.
     */
    public ListenerRunnable(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AdsManager am = (AdsManager) this.owner;
                BaseActivity request = (BaseActivity) this.argument;
                Checks.checkNotNullParameter(am, StringDecoder.decode(-7461394315446227061L));
                Checks.checkNotNullParameter(request, StringDecoder.decode(-7461394345510998133L));
                AdsManager.Companion companion = AdsManager.Companion;
                am.loadRewardedAd(request);
                break;
            }
            default: {
                LazyProviderSet this$0 = (LazyProviderSet) this.owner;
                ValueProvider event = (ValueProvider) this.argument;
                // Providers are queued until the value set exists, then resolved directly
                synchronized (this$0) {
                    // The null check and the add both happen under the set's monitor, so each
                    // provider is either queued or resolved, never both.
                    if (this$0.values == null) {
                        this$0.pending.add(event);
                    } else {
                        // event.get() runs while the lock is held, so the provider's work delays
                        // anyone else locking the same set.
                        this$0.values.add(event.get());
                    }
                }
                break;
            }
        }
    }

}
