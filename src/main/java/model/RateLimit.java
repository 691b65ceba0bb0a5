package model;

/**
 * A rate limit: at most limit counts under key within timeToLiveMillis.
 */
public final class RateLimit {
    private final String key;
    private final long limit;
    private final long timeToLiveMillis;

    public RateLimit(String key, long limit, long timeToLiveMillis) {
        this.key = key;
        this.limit = limit;
        this.timeToLiveMillis = timeToLiveMillis;
    }

    public String getKey() {
        return key;
    }

    public long getLimit() {
        return limit;
    }

    public long getTimeToLiveMillis() {
        return timeToLiveMillis;
    }
}
