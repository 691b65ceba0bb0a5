/*
 * Acts as three separate callbacks, chosen by interface method, casting owner and argument
 * differently in each. On consent info failure it clears the manager's consent form and runs the
 * callback. As a map function it rewrites the stored impression list without the campaigns in an
 * id set and returns the storage write. As a predicate it decides whether a rate counter still
 * allows another event under its limit.
 */
package app.handlers;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import callbacks.MapFunction;
import callbacks.ValuePredicate;
import consent.ConsentState;
import consent.FormFailure;
import db.ImpressionStoreClient;
import db.RateCounter;
import db.RateLimitState;
import db.RateLimiterClient;
import app.strings.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import impressions.Impression;
import impressions.ImpressionList;
import app.logging.AppLog;
import model.RateLimit;
import util.Checks;

import java.util.HashSet;
import java.util.Objects;

public final class ImpressionFilter implements ConsentState.FailureListener, MapFunction, ValuePredicate {

    public final Object owner;

    public final Object argument;

    public ImpressionFilter(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormFailure event) {AdsManager adsManager = (AdsManager) this.owner;
        Function0<Unit> okBtnClicked = (Function0<Unit>) this.argument;
        AdsManager.Companion companion = AdsManager.Companion;
        Checks.checkNotNullParameter(adsManager, StringDecoder.decode(-7461394852317139061L));
        Checks.checkNotNullParameter(okBtnClicked, StringDecoder.decode(-7461394882381910133L));
        // The form is cleared before the callback runs, so the callback sees no form after the
        // failure.
        adsManager.consentForm = null;
        okBtnClicked.invoke();
    }

    @Override
    public Object apply(Object o) {
        ImpressionStoreClient appOpenImpressionsStoreClient = (ImpressionStoreClient) this.owner;
        // The raw set is only used for contains lookups on campaign ids.
        HashSet ongoingImpressionIds = (HashSet) this.argument;
        ImpressionList impressions = (ImpressionList) o;
        ImpressionList defaultInstance = ImpressionStoreClient.emptyImpressions;
        Objects.requireNonNull(appOpenImpressionsStoreClient);
        AppLog.d("Existing impressions: " + impressions.toString());
        ImpressionList.Builder builder = ImpressionList.newBuilder();
        // Keep only the impressions whose campaign is not in the given id set
        for (Impression impression : impressions.getImpressionList()) {
            // Example: impressions for campaigns a, b and c with the id set {b} leave a and c, in
            // their original order. An empty set keeps every impression.
            if (!ongoingImpressionIds.contains(impression.getCampaignId())) {
                builder.addImpression(impression);
            }
        }
        ImpressionList clearedImpressions = builder.build();
        AppLog.d("New cleared impression list: " + clearedImpressions.toString());
        // Returns the storage write of the cleared list with a CompletionAction (kind 2) attached
        // that runs on completion, carrying the client and the cleared list.
        return appOpenImpressionsStoreClient.storage.write(clearedImpressions).doOnComplete(new CompletionAction(appOpenImpressionsStoreClient, clearedImpressions, 2));
    }

    @Override
    public boolean test(Object o) {RateLimiterClient impressionsStoreClient = (RateLimiterClient) this.owner;
        RateLimit impression = (RateLimit) this.argument;
        RateCounter clientState = (RateCounter) o;
        RateLimitState defaultInstance = RateLimiterClient.emptyState;
        // True when the counter has expired for this limit, or when its value is still below the
        // limit. Example: with limit 3, a value of 2 passes and a value of 3 fails unless the
        // counter has expired.
        return impressionsStoreClient.isExpired(clientState, impression) || clientState.getValue() < impression.getLimit();
    }

}
