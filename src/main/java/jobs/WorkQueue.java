package jobs;

import events.EventContext;

/**
 * Queues the sending of an event's backend and priority; attempt counts from 1.
 */
public interface WorkQueue {
    void schedule(EventContext event, int attempt);
}
