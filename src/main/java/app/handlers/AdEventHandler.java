/*
 * Acts as three separate callbacks, and the interface method called decides how the two captured
 * objects are read. As a form failure listener it clears the ads manager's consent form and runs
 * the stored callback. As a map function it returns a rate-limit state in which the counter for
 * one limit key is raised by one. As a result listener it builds an impression campaign event and
 * sends its bytes through the analytics publisher.
 */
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
import app.strings.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import model.InAppMessage;
import model.RateLimit;
import tasks.ResultListener;
import transport.EventTransport;
import util.Checks;

import java.util.Objects;

public final class AdEventHandler implements FormLoader.FailureListener, ResultListener, MapFunction {

    /**
     * Both fields are untyped and each method casts them, so an instance built for one role throws
     * ClassCastException if it is called through another.
     */
    public final Object owner;
    public final Object callback;

    public AdEventHandler(Object owner, Object callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(FormFailure event) {AdsManager adsManager = (AdsManager) this.owner;
        Function0<Unit> consentUpdated = (Function0<Unit>) this.callback;
        AdsManager.Companion companion = AdsManager.Companion;
        Checks.checkNotNullParameter(adsManager, StringDecoder.decode(-7461395084245373045L));
        Checks.checkNotNullParameter(consentUpdated, StringDecoder.decode(-7461395114310144117L));
        // The form is cleared before the callback runs, so the callback never sees a stale form
        // after a failure.
        adsManager.consentForm = null;
        consentUpdated.invoke();
    }

    @Override
    public Object apply(Object o) {
        // Returns a newly built state from the given state and counter. The counter is rebuilt
        // with its value raised by one and put back under the limit's key.
        RateLimitState mutableState = (RateLimitState) this.owner;
        RateLimit impression = (RateLimit) this.callback;
        RateCounter clientState = (RateCounter) o;
        RateLimitState defaultInstance = RateLimiterClient.emptyState;
        // Copy of the counter with its value raised by one
        RateCounter.Builder counterBuilder = RateCounter.newBuilder(clientState);
        counterBuilder.clearValue();
        // Example: a stored value of 4 is written back as 5. At Long.MAX_VALUE the sum wraps to
        // Long.MIN_VALUE.
        long incrementedValue = clientState.getValue() + 1L;
        counterBuilder.setValue(incrementedValue);
        RateCounter updatedClientState = counterBuilder.build();
        // Store the new counter under the limit's key
        RateLimitState.Builder newMutableState = RateLimitState.newBuilder(mutableState);
        String limitKey = impression.getKey();
        // A null key stops here with NullPointerException, so putCounter is never reached with a
        // null key.
        Objects.requireNonNull(limitKey);
        newMutableState.putCounter(limitKey, updatedClientState);
        return newMutableState.build();
    }

    @Override
    public void onResult(Object o) {AnalyticsEventsManager analyticsEventsManager = (AnalyticsEventsManager) this.owner;
        InAppMessage impression = (InAppMessage) this.callback;
        String eventName = (String) o;
        AnalyticsEventsManager.EventPublisher firebaseEventsPublisher = analyticsEventsManager.eventPublisher;
        EventType eventType = EventType.IMPRESSION_EVENT_TYPE;
        CampaignEvent.Builder builder = analyticsEventsManager.createEventBuilder(impression, eventName);
        builder.setEventType(eventType);
        byte[] byteFirebaseEvent = builder.build().toByteArray();
        ((EventTransport) firebaseEventsPublisher).send(byteFirebaseEvent);
    }

}
