package events;

import delivery.EventPriority;

/**
 * Where an event goes: the backend's name and the event's priority.
 */
public final class EventContext {
    private final String backendName;
    private final EventPriority priority;

    public EventContext(String backendName, EventPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public String getBackendName() {
        return backendName;
    }

    public EventPriority getPriority() {
        return priority;
    }
}
