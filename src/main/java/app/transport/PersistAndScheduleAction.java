/*
 * Transaction body run through TransactionGuard. It stores the prepared event record and then
 * queues the event on the work queue with argument 1, both inside one guarded call.
 */
package app.transport;

import events.EventContext;
import events.EventRecord;
import sync.TransactionGuard;

public final class PersistAndScheduleAction implements TransactionGuard.Transaction {
    public final DefaultScheduler scheduler;
    public final EventContext event;
    public final EventRecord persistedEvent;

    @Override
    public final Object call() {
        this.scheduler.persistence.persist(this.event, this.persistedEvent);
        this.scheduler.eventStore.schedule(this.event, 1);
        // No value is produced; null satisfies the Transaction return type.
        return null;
    }

    public PersistAndScheduleAction(DefaultScheduler scheduler, EventContext event, EventRecord persistedEvent) {
        this.scheduler = scheduler;
        this.event = event;
        this.persistedEvent = persistedEvent;
    }
}
