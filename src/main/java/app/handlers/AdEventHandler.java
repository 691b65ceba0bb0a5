package app.handlers;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import analytics.CampaignEvent;
import analytics.EventType;
import callbacks.MapFunction;
import consent.FormFailure;
import consent.FormLoader;
import db.AnalyticsEventsManager;
import db.RateCounter;
import db.RateLimitState;
import db.RateLimiterClient;
import encoding.StringDecoder;
import functions.LazyInitializer;
import model.InAppMessage;
import model.RateLimit;
import tasks.ResultListener;
import transport.EventTransport;
import util.Checks;

import java.util.Objects;

/**
 * owner and callback are read as different types in each method, so an instance serves only the
 * role it was built for.
 */
public final class AdEventHandler implements FormLoader.FailureListener, ResultListener, MapFunction {

    public final Object owner;
    public final Object callback;

    public AdEventHandler(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(FormFailure event) {AdsManager adsManager = (AdsManager) this.owner;
        LazyInitializer consentUpdated = (LazyInitializer) this.callback;
        AdsManager.Companion companion = AdsManager.companion;
        Checks.checkNotNullParameter(adsManager, StringDecoder.decode(-7461395084245373045L));
        Checks.checkNotNullParameter(consentUpdated, StringDecoder.decode(-7461395114310144117L));
        adsManager.consentForm = null;
        consentUpdated.invoke();
    }

    @Override
    public Object apply(Object o) {
        RateLimitState mutableState = (RateLimitState) this.owner;
        RateLimit impression = (RateLimit) this.callback;
        RateCounter clientState = (RateCounter) o;
        RateLimitState defaultInstance = RateLimiterClient.emptyState;
        // Copy of the counter with its value raised by one
        com.google.protobuf.n_2.a_2 counterBuilder = RateCounter.newBuilder(clientState);
        counterBuilder.w();
        RateCounter.clearValue((RateCounter) counterBuilder.w);
        long incrementedValue = clientState.getValue() + 1L;
        counterBuilder.w();
        RateCounter.setValue((RateCounter) counterBuilder.w, incrementedValue);
        RateCounter updatedClientState = (RateCounter) counterBuilder.u();
        // Store the new counter under the limit's key
        com.google.protobuf.n_2.a_2 newMutableState = RateLimitState.newBuilder(mutableState);
        String limitKey = impression.getKey();
        // A null key fails here instead of being put into the counter map.
        Objects.requireNonNull(limitKey);
        newMutableState.w();
        ((com.google.protobuf.w_2) RateLimitState.getMutableCounterMap((RateLimitState) newMutableState.w)).put(limitKey, updatedClientState);
        return (RateLimitState) newMutableState.u();
    }

    @Override
    public void onResult(Object o) {AnalyticsEventsManager analyticsEventsManager = (AnalyticsEventsManager) this.owner;
        InAppMessage impression = (InAppMessage) this.callback;
        String eventName = (String) o;
        AnalyticsEventsManager.EventPublisher firebaseEventsPublisher = analyticsEventsManager.eventPublisher;
        EventType eventType = EventType.IMPRESSION_EVENT_TYPE;
        com.google.protobuf.n_2.a_2 builder = analyticsEventsManager.createEventBuilder(impression, eventName);
        builder.w();
        CampaignEvent.setEventType((CampaignEvent) builder.w, eventType);
        byte[] byteFirebaseEvent = ((CampaignEvent) builder.u()).n();
        ((EventTransport) firebaseEventsPublisher).send(byteFirebaseEvent);
    }

}
