package storage;

import events.EventContext;
import events.EventRecord;

/**
 * Stores prepared events until they are sent.
 */
public interface EventStorage {
    void persist(EventContext event, EventRecord record);
}
