/*
 * One runnable type with two jobs, selected by kind. Kind 0 asks the ads manager to load a native
 * ad into the fragment. Any other kind installs a provider into an optional value provider exactly
 * once, takes the handler that was waiting, and passes that handler the provider.
 */
package app.handlers;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import app.binding.BaseAdFragment;
import components.EmptyProvider;
import components.OptionalValueProvider;
import app.strings.StringDecoder;
import inject.DeferredValue;
import inject.ValueProvider;
import util.Checks;

public final class ProviderRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public ProviderRunnable(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AdsManager am = (AdsManager) this.owner;
                BaseAdFragment bannerAd = (BaseAdFragment) this.argument;
                Checks.checkNotNullParameter(am, StringDecoder.decode(-7461394178007273589L));
                Checks.checkNotNullParameter(bannerAd, StringDecoder.decode(-7461394208072044661L));
                AdsManager.Companion companion = AdsManager.Companion;
                am.loadNativeAd(bannerAd);
                break;
            }
            default: {
                OptionalValueProvider this$0 = (OptionalValueProvider) this.owner;
                ValueProvider event = (ValueProvider) this.argument;
                // A delegate other than EmptyProvider.INSTANCE means a provider is already
                // installed, so a second call throws before any state changes.
                if (this$0.delegate != EmptyProvider.INSTANCE) {
                    throw new IllegalStateException("provide() can be called only once.");
                }DeferredValue.Handler consentedCallback;
                // Taking and clearing the handler and setting the delegate happen under one lock.
                // The handler is then called outside the lock with the new provider.
                synchronized (this$0) {
                    consentedCallback = this$0.handler;
                    this$0.handler = null;
                    this$0.delegate = event;
                }
                consentedCallback.handle(event);
                break;
            }
        }
    }

}
