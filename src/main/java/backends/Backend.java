package backends;

import events.EventRecord;

/**
 * A transport backend: turns an event into the record it stores and sends.
 */
public interface Backend {
    EventRecord prepareEvent(EventRecord event);
}
