/*
 * Builds scheduler settings for each event priority, using a clock provider. DEFAULT, HIGHEST and
 * VERY_LOW each get a delay and a 24-hour maximum delay, and VERY_LOW also requires an unmetered
 * network and an idle device. The map and the clock together become a SchedulerSettingsImpl.
 */
package app.transport;

import clock.TimeSource;

import delivery.EventPriority;

import inject.ValueProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import jobs.SchedulerSettings;
import jobs.SchedulerSettingsImpl;
import jobs.SettingsValueImpl;

public final class PriorityConfigFactory implements ValueProvider {
    public final ValueProvider<TimeSource> clockProvider;

    @Override
    public Object get() {
        TimeSource clock = this.clockProvider.get();
        HashMap<EventPriority, SchedulerSettings.Value> hashMap = new HashMap<>();

        EventPriority priority = EventPriority.DEFAULT;

        SchedulerSettings.Value.Builder builder = SchedulerSettings.Value.builder();
        // 30000 ms is 30 seconds, and 86400000 ms is 24 hours (24 × 60 × 60 × 1000).
        builder.setDelay(30000L);
        builder.setMaxDelay(86400000L);
        hashMap.put(priority, builder.build());

        EventPriority priority2 = EventPriority.HIGHEST;

        SchedulerSettings.Value.Builder builder2 = SchedulerSettings.Value.builder();
        // HIGHEST waits 1000 ms, or one second.
        builder2.setDelay(1000L);
        builder2.setMaxDelay(86400000L);
        hashMap.put(priority2, builder2.build());

        EventPriority priority3 = EventPriority.VERY_LOW;

        SchedulerSettings.Value.Builder builder3 = SchedulerSettings.Value.builder();
        // VERY_LOW's delay equals its maximum, so it waits a full 24 hours.
        builder3.setDelay(86400000L);
        builder3.setMaxDelay(86400000L);
        SchedulerSettings.Condition[] conditions = {SchedulerSettings.Condition.NETWORK_UNMETERED, SchedulerSettings.Condition.DEVICE_IDLE};
        Set<SchedulerSettings.Condition> flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(conditions)));

        Objects.requireNonNull(flags, "Null flags");
        ((SettingsValueImpl.Builder) builder3).flags = flags;

        hashMap.put(priority3, builder3.build());
        Objects.requireNonNull(clock, "missing required property: clock");

        // Throws unless the map holds an entry for every EventPriority constant. Only three keys
        // are put above, so an enum with more than three constants fails here.
        if (hashMap.keySet().size() < EventPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new SchedulerSettingsImpl(clock, hashMap);
    }

    public PriorityConfigFactory(ValueProvider<TimeSource> clock) {
        this.clockProvider = clock;
    }
}
