/*
 * Checks the in-app message filters against a clock pinned at now = 10000 and a limit named
 * impressions of 2 per 1000 ms. The counter tests feed prebuilt RateCounter values; the impression
 * test checks that the write returned by apply reaches storage and cache only when run.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import db.ImpressionStoreClient;
import db.MessageStorage;
import db.RateCounter;
import db.RateLimitState;
import db.RateLimiterClient;
import impressions.Impression;
import impressions.ImpressionList;
import model.RateLimit;
import reactive.Completion;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppFiltersTest {
    /**
     * Read through the lambda on each call, so changing this field moves the clock.
     */
    private long now = 10_000L;
    private final RateLimiterClient limiter = new RateLimiterClient(() -> now);
    private final RateLimit limit = new RateLimit("impressions", 2, 1_000L);

    private static RateCounter counter(long value, long start) {
        return RateCounter.newBuilder().setValue(value).setStartTimeEpoch(start).build();
    }

    @Test
    public void countingRaisesTheCounterUnderTheLimitsKey() {
        RateLimitState state = RateLimitState.newBuilder().build();
        // Applying a counter of 1 stores a raised counter of 2 under the limit's key, keeping its
        // start time.
        RateLimitState raised = (RateLimitState) new AdEventHandler(state, limit).apply(counter(1, 9_500L));

        assertEquals(2, raised.getCounterMap().get("impressions").getValue());
        assertEquals(9_500L, raised.getCounterMap().get("impressions").getStartTimeEpoch());
        // The input state stays empty: apply builds a new state.
        assertTrue(state.getCounterMap().isEmpty());
    }

    @Test
    public void rateLimitAllowsBelowLimitOrOnceExpired() {
        ImpressionFilter allows = new ImpressionFilter(limiter, limit);
        // 1 is below the limit of 2, so it is allowed.
        assertTrue(allows.test(counter(1, 9_500L)));
        // 2 reached 500 ms into a 1000 ms window is blocked.
        assertFalse(allows.test(counter(2, 9_500L)));
        // Started at 8000, the window ended at 9000, before now, so the counter has expired and is
        // allowed.
        assertTrue(allows.test(counter(2, 8_000L)));

        AdsFilterCallback live = new AdsFilterCallback(limiter, limit);
        // This callback answers the other question: true while the window from 9500 is still open,
        // false once the one from 8000 has ended.
        assertTrue(live.test(counter(2, 9_500L)));
        assertFalse(live.test(counter(2, 8_000L)));
    }

    @Test
    public void impressionsOfOngoingCampaignsAreClearedWhenTheWriteRuns() {
        ImpressionStoreClient client = new ImpressionStoreClient(new MessageStorage<>());
        ImpressionList stored = ImpressionList.newBuilder().addImpression(new Impression("a")).addImpression(new Impression("b")).build();

        // apply only returns the write; nothing is stored or cached until it runs.
        Completion write = (Completion) new ImpressionFilter(client, new HashSet<>(Arrays.asList("a"))).apply(stored);
        assertNull(client.storage.read());
        assertNull(client.cachedImpressions);

        write.run();
        // Running it removes campaign a, keeps b, and caches the very object now in storage.
        assertEquals("b", client.storage.read().getImpressionList().get(0).getCampaignId());
        assertEquals(1, client.storage.read().getImpressionList().size());
        assertTrue(client.cachedImpressions.get() == client.storage.read());
    }
}
