/*
 * Schedules events away from the caller's thread. schedule only wraps its arguments in a
 * SchedulingRunnable and hands it to the executor. That runnable later looks up the backend,
 * persists and queues the event, and reports through the callback. The fields are shared read-only
 * with the runnable and with PersistAndScheduleAction.
 */
package app.transport;

import backends.BackendLookup;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import delivery.ScheduleCallback;

import events.EventContext;
import events.EventRecord;
import events.EventRuntime;

import jobs.WorkQueue;

import storage.EventStorage;

import sync.TransactionGuard;

public class DefaultScheduler implements Scheduler {
    /**
     * Logs under EventRuntime's class name, not this class's.
     */
    public static final Logger LOGGER = Logger.getLogger(EventRuntime.class.getName());
    public final WorkQueue eventStore;
    public final Executor executor;
    public final EventStorage persistence;
    public final TransactionGuard synchronizer;
    public final BackendLookup backendRegistry;

    public DefaultScheduler(Executor executor, BackendLookup backendRegistry, WorkQueue eventStore, EventStorage persistence, TransactionGuard synchronizer) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.persistence = persistence;
        this.synchronizer = synchronizer;
    }

    @Override
    public void schedule(EventContext event, EventRecord eventInternal, ScheduleCallback callback) {
        this.executor.execute(new SchedulingRunnable(this, event, callback, eventInternal));
    }
}
