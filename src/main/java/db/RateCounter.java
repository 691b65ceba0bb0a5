/*
 * Immutable pair of a count and the epoch time its window began. newBuilder(prototype) copies both
 * fields so one can be changed, such as a count raised, while the original stays as it was.
 */
package db;

/**
 * Immutable counter of one rate limit: its value and the time counting started.
 */
public final class RateCounter {
    private final long value;
    private final long startTimeEpoch;

    private RateCounter(long value, long startTimeEpoch) {
        this.value = value;
        this.startTimeEpoch = startTimeEpoch;
    }

    public long getValue() {
        return value;
    }

    public long getStartTimeEpoch() {
        return startTimeEpoch;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(RateCounter prototype) {
        return new Builder().setValue(prototype.value).setStartTimeEpoch(prototype.startTimeEpoch);
    }

    public static final class Builder {
        private long value;
        private long startTimeEpoch;

        /**
         * Resets only the count; the start time in the builder is untouched, so a copied counter
         * keeps its window start.
         */
        public Builder clearValue() {
            value = 0L;
            return this;
        }

        public Builder setValue(long value) {
            this.value = value;
            return this;
        }

        public Builder setStartTimeEpoch(long startTimeEpoch) {
            this.startTimeEpoch = startTimeEpoch;
            return this;
        }

        /**
         * Unset fields are 0, so newBuilder().build() gives a count of 0 started at epoch 0.
         */
        public RateCounter build() {
            return new RateCounter(value, startTimeEpoch);
        }
    }
}
