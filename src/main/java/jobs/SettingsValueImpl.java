/*
 * Concrete Value holding delay, max delay and a condition set, created through its Builder, which
 * SchedulerSettings.Value.builder seeds with an empty flag set.
 */
package jobs;

import java.util.Set;

public final class SettingsValueImpl extends SchedulerSettings.Value {
    private final long delay;
    private final long maxDelay;
    private final Set<SchedulerSettings.Condition> flags;

    private SettingsValueImpl(long delay, long maxDelay, Set<SchedulerSettings.Condition> flags) {
        this.delay = delay;
        this.maxDelay = maxDelay;
        this.flags = flags;
    }

    @Override
    public long getDelay() {
        return delay;
    }

    @Override
    public long getMaxDelay() {
        return maxDelay;
    }

    @Override
    public Set<SchedulerSettings.Condition> getFlags() {
        return flags;
    }

    public static final class Builder extends SchedulerSettings.Value.Builder {
        private long delay;
        private long maxDelay;
        /**
         * Public so Value.builder can preset it; a Builder made directly with new leaves it null,
         * and the built Value then returns null from getFlags.
         */
        public Set<SchedulerSettings.Condition> flags;

        @Override
        public SchedulerSettings.Value.Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        @Override
        public SchedulerSettings.Value.Builder setMaxDelay(long maxDelay) {
            this.maxDelay = maxDelay;
            return this;
        }

        @Override
        public SchedulerSettings.Value build() {
            // Unset delay and maxDelay default to 0; the flag set is passed by reference, not
            // copied.
            return new SettingsValueImpl(delay, maxDelay, flags);
        }
    }
}
