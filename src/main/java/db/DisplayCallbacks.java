/*
 * Pairs one displayed in-app message with the AnalyticsEventsManager used for its events; both are
 * fixed at construction.
 */
package db;

import model.InAppMessage;

/**
 * Callbacks of one displayed message.
 */
public class DisplayCallbacks {
    public final AnalyticsEventsManager eventsManager;
    public final InAppMessage message;

    public DisplayCallbacks(AnalyticsEventsManager eventsManager, InAppMessage message) {
        this.eventsManager = eventsManager;
        this.message = message;
    }
}
