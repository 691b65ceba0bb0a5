/*
 * Holds an event's raw payload; the array is kept, not copied.
 */
package events;

/**
 * One event's payload.
 */
public final class EventRecord {
    public final byte[] payload;

    public EventRecord(byte[] payload) {
        this.payload = payload;
    }
}
