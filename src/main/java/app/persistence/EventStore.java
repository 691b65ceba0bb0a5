/*
 * Keeps running totals of dropped events, keyed first by source and then by reason, with the proto
 * encoding as the default.
 */
package app.persistence;

import android.database.Cursor;

import app.metrics.DroppedEvent;
import app.transport.Encoding;

import callbacks.MapFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Event store; counts the events dropped per source and reason.
 */
public class EventStore {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");
    public final Map<String, Map<DroppedEvent.Reason, Long>> droppedEvents = new HashMap<>();

    /**
     * Synchronized on the store so concurrent writers do not lose counts; e.g. recording 3 and
     * then 2 for one source and reason leaves 5.
     */
    public synchronized void recordDroppedEvent(long count, DroppedEvent.Reason reason, String source) {
        Map<DroppedEvent.Reason, Long> counts = droppedEvents.get(source);
        // A source's first event creates its inner map; a null source is an ordinary key.
        if (counts == null) {
            counts = new HashMap<>();
            droppedEvents.put(source, counts);
        }
        Long before = counts.get(reason);
        counts.put(reason, before == null ? count : before + count);
    }

    /**
     * Reads a query's cursor into a result.
     */
    public interface CursorFunction<R> extends MapFunction<Cursor, R> {
    }
}
