/*
 * Does the work that DefaultScheduler defers to its executor. It finds the backend named by the
 * event and lets that backend prepare the record. It then persists and queues the record through
 * the transaction guard and tells the callback the outcome.
 */
package app.transport;

import backends.Backend;

import java.util.Objects;

import delivery.ScheduleCallback;

import events.EventContext;
import events.EventRecord;

public final class SchedulingRunnable implements Runnable {
    public final DefaultScheduler scheduler;
    public final EventContext event;
    public final ScheduleCallback callback;
    public final EventRecord eventInternal;

    @Override
    public final void run() {
        DefaultScheduler scheduler = this.scheduler;
        EventContext event = this.event;
        ScheduleCallback callback = this.callback;
        EventRecord eventInternal = this.eventInternal;
        Objects.requireNonNull(scheduler);
        try {
            Backend backend = scheduler.backendRegistry.find(event.getBackendName());
            // An unknown backend name is reported to the callback as an IllegalArgumentException
            // instead of being thrown.
            if (backend == null) {
                String format = String.format("Transport backend '%s' is not registered", event.getBackendName());
                DefaultScheduler.LOGGER.warning(format);
                callback.onSchedule(new IllegalArgumentException(format));
            } else {
                scheduler.synchronizer.execute(new PersistAndScheduleAction(scheduler, event, backend.prepareEvent(eventInternal)));
                // Passing null to the callback means the transaction finished without throwing.
                callback.onSchedule(null);
            }
        } catch (Exception e) {
            // Any exception from the lookup, the preparation or the transaction is logged with its
            // message and passed to the callback, so failures reach the caller through the
            // callback.
            DefaultScheduler.LOGGER.warning(new StringBuilder("Error scheduling event ").append(e.getMessage()).toString());
            callback.onSchedule(e);
        }
    }

    public SchedulingRunnable(DefaultScheduler scheduler, EventContext event, ScheduleCallback callback, EventRecord eventInternal) {
        this.scheduler = scheduler;
        this.event = event;
        this.callback = callback;
        this.eventInternal = eventInternal;
    }
}
