/*
 * Immutable map from rate-limit key to RateCounter. newBuilder(prototype) starts from a copy of an
 * existing state, so counters can be added or replaced without touching it.
 */
package db;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Immutable map of rate-limit keys to their counters.
 */
public final class RateLimitState {
    private final Map<String, RateCounter> counters;

    private RateLimitState(Map<String, RateCounter> counters) {
        // build always passes a fresh copy, so this read-only view cannot change through the
        // builder later.
        this.counters = Collections.unmodifiableMap(counters);
    }

    public Map<String, RateCounter> getCounterMap() {
        return counters;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(RateLimitState prototype) {
        Builder builder = new Builder();
        builder.counters.putAll(prototype.counters);
        return builder;
    }

    public static final class Builder {
        private final Map<String, RateCounter> counters = new HashMap<>();

        public Builder putCounter(String key, RateCounter counter) {
            // A repeated key replaces the earlier counter.
            counters.put(key, counter);
            return this;
        }

        public RateLimitState build() {
            return new RateLimitState(new HashMap<>(counters));
        }
    }
}
