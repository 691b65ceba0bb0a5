/*
 * Acts as three separate callbacks, chosen by interface method, each casting primary and secondary
 * to different types. As a deferred-value handler it fans one provider out to two handlers. As a
 * predicate it keeps rate counters that are still live for a limit. As a form success listener it
 * stores the loaded consent form on the ads manager and then runs the callback.
 */
package app.handlers;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import callbacks.ValuePredicate;
import components.OptionalValueProvider;
import consent.FormLoader;
import consent.LoadedForm;
import db.RateCounter;
import db.RateLimitState;
import db.RateLimiterClient;
import app.strings.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import inject.DeferredValue;
import inject.ValueProvider;
import model.RateLimit;
import util.Checks;

public final class AdsFilterCallback implements FormLoader.SuccessListener, DeferredValue.Handler, ValuePredicate {

    public final Object primary;
    public final Object secondary;

    public AdsFilterCallback(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void handle(ValueProvider event) {DeferredValue.Handler first = (DeferredValue.Handler) this.primary;
        DeferredValue.Handler second = (DeferredValue.Handler) this.secondary;
        int nonce = OptionalValueProvider.flags;
        first.handle(event);
        second.handle(event);
    }

    @Override
    public boolean test(Object o) {
        // Accepts a counter only while it has not expired for the given limit, so a filter using
        // this test drops expired counters.
        RateLimiterClient impressions = (RateLimiterClient) this.primary;
        RateLimit freqCap = (RateLimit) this.secondary;
        RateCounter impression = (RateCounter) o;
        RateLimitState defaultInstance = RateLimiterClient.emptyState;
        return !impressions.isExpired(impression, freqCap);
    }

    @Override
    public void onLoaded(LoadedForm form) {AdsManager am = (AdsManager) this.primary;
        Function0<Unit> okBtnClicked = (Function0<Unit>) this.secondary;
        AdsManager.Companion companion = AdsManager.Companion;
        Checks.checkNotNullParameter(am, StringDecoder.decode(-7461394968281256053L));
        Checks.checkNotNullParameter(okBtnClicked, StringDecoder.decode(-7461394998346027125L));
        // The form is stored before the callback runs, so the callback can use the newly loaded
        // form.
        am.consentForm = form;
        okBtnClicked.invoke();
    }

}
