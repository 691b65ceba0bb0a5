/*
 * Plain holder returning the clock and per-priority map given at construction; the map is kept as
 * passed, so later changes by the caller show through.
 */
package jobs;

import clock.TimeSource;

import delivery.EventPriority;

import java.util.Map;

public final class SchedulerSettingsImpl extends SchedulerSettings {
    private final TimeSource clock;
    private final Map<EventPriority, Value> values;

    public SchedulerSettingsImpl(TimeSource clock, Map<EventPriority, Value> values) {
        this.clock = clock;
        this.values = values;
    }

    @Override
    public TimeSource getClock() {
        return clock;
    }

    @Override
    public Map<EventPriority, Value> getValues() {
        return values;
    }
}
