package db;

import clock.TimeSource;

import model.RateLimit;

import reactive.JustValue;

/**
 * Counts against rate limits; a counter expires once its limit's time to live has passed.
 */
public class RateLimiterClient {
    public static final RateLimitState emptyState = RateLimitState.newBuilder().build();
    public final TimeSource clock;
    /** The last state cached; null until one is. */
    public JustValue<RateLimitState> cachedState;

    public RateLimiterClient(TimeSource clock) {
        this.clock = clock;
    }

    public boolean isExpired(RateCounter counter, RateLimit limit) {
        return clock.getTime() - counter.getStartTimeEpoch() > limit.getTimeToLiveMillis();
    }
}
