package events;

/**
 * The event runtime; the scheduler's logger carries its name.
 */
public final class EventRuntime {
    private EventRuntime() {
    }
}
