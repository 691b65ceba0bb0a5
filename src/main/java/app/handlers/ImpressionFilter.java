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
import encoding.StringDecoder;
import functions.LazyInitializer;
import impressions.Impression;
import impressions.ImpressionList;
import logging.Logging;
import model.RateLimit;
import util.Checks;

import java.util.HashSet;
import java.util.Objects;

/**
 * Each interface method reads owner and argument as different types, so only the method matching
 * how the instance was built may be called.
 */
public final class ImpressionFilter implements ConsentState.FailureListener, MapFunction, ValuePredicate {

    public final Object owner;

    public final Object argument;

    public ImpressionFilter(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * On consent form failure, the stored form is dropped before the callback runs.
     */
    public void resetAndNotify(FormFailure event) {AdsManager adsManager = (AdsManager) this.owner;
        LazyInitializer okBtnClicked = (LazyInitializer) this.argument;
        AdsManager.Companion companion = AdsManager.companion;
        Checks.checkNotNullParameter(adsManager, StringDecoder.decode(-7461394852317139061L));
        Checks.checkNotNullParameter(okBtnClicked, StringDecoder.decode(-7461394882381910133L));
        adsManager.consentForm = null;
        okBtnClicked.invoke();
    }

    @Override
    public Object apply(Object o) {
        ImpressionStoreClient appOpenImpressionsStoreClient = (ImpressionStoreClient) this.owner;
        HashSet ongoingImpressionIds = (HashSet) this.argument;
        ImpressionList impressions = (ImpressionList) o;
        ImpressionList defaultInstance = ImpressionStoreClient.emptyImpressions;
        Objects.requireNonNull(appOpenImpressionsStoreClient);
        Logging.logd("Existing impressions: " + impressions.toString());
        com.google.protobuf.n_2.a_2 builder = ImpressionList.newBuilder();
        // Keep only the impressions whose campaign is not in the given id set
        for (Impression impression : impressions.getImpressionList()) {
            if (!ongoingImpressionIds.contains(impression.getCampaignId())) {builder.w();
                ImpressionList.addImpression((ImpressionList) builder.w, impression);
            }
        }
        ImpressionList clearedImpressions = (ImpressionList) builder.u();
        Logging.logd("New cleared impression list: " + clearedImpressions.toString());
        // Returns the write itself. The completion action runs only once the write completes.
        return appOpenImpressionsStoreClient.storage.write(clearedImpressions).doOnComplete(new CompletionAction(appOpenImpressionsStoreClient, clearedImpressions, 2));
    }

    @Override
    public boolean test(Object o) {RateLimiterClient impressionsStoreClient = (RateLimiterClient) this.owner;
        RateLimit impression = (RateLimit) this.argument;
        RateCounter clientState = (RateCounter) o;
        RateLimitState defaultInstance = RateLimiterClient.emptyState;
        return impressionsStoreClient.isExpired(clientState, impression) || clientState.getValue() < impression.getLimit();
    }

}
