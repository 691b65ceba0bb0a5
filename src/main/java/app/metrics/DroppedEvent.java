package app.metrics;

/**
 * Events dropped before delivery.
 */
public final class DroppedEvent {
    private DroppedEvent() {
    }

    public enum Reason {
        MAX_RETRIES_REACHED
    }
}
