/*
 * Gives, for each EventPriority, how long a job must wait before it may run, the latest it should
 * run and the conditions it needs, along with a clock.
 */
package jobs;

import clock.TimeSource;

import delivery.EventPriority;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Delay, max delay and conditions of each EventPriority.
 */
public abstract class SchedulerSettings {
    public abstract TimeSource getClock();

    public abstract Map<EventPriority, Value> getValues();

    public enum Condition {
        NETWORK_UNMETERED,
        DEVICE_IDLE
    }

    public abstract static class Value {
        public abstract long getDelay();

        public abstract long getMaxDelay();

        public abstract Set<Condition> getFlags();

        /**
         * A builder without conditions.
         */
        public static Builder builder() {
            // The builder starts with an empty immutable condition set, so a value built here
            // carries no flags and getFlags returns that empty set unless flags is reassigned.
            SettingsValueImpl.Builder builder = new SettingsValueImpl.Builder();
            builder.flags = Collections.emptySet();
            return builder;
        }

        public abstract static class Builder {
            public abstract Builder setDelay(long delay);

            public abstract Builder setMaxDelay(long maxDelay);

            public abstract Value build();
        }
    }
}
