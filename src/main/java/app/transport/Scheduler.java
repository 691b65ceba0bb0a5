/*
 * Contract for queuing an event with its record; the outcome arrives through the callback.
 */
package app.transport;

import delivery.ScheduleCallback;

import events.EventContext;
import events.EventRecord;

public interface Scheduler {
    void schedule(EventContext event, EventRecord eventInternal, ScheduleCallback callback);
}
