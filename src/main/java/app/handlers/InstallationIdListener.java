/*
 * Turns an installation id into a click event for the held message: builds a campaign event
 * through AnalyticsEventsManager, marks it as a click and sends its serialized bytes through the
 * manager's publisher.
 */
package app.handlers;

import analytics.CampaignEvent;
import analytics.EventType;

import db.AnalyticsEventsManager;

import model.InAppMessage;

import tasks.ResultListener;

/**
 * Once the installation id is known, sends the click event of the message.
 */
public final class InstallationIdListener implements ResultListener {
    public final AnalyticsEventsManager eventsManager;
    public final InAppMessage message;

    public InstallationIdListener(AnalyticsEventsManager eventsManager, InAppMessage message) {
        this.eventsManager = eventsManager;
        this.message = message;
    }

    @Override
    public void onResult(Object installationId) {
        // The result must be a String; anything else throws ClassCastException.
        CampaignEvent.Builder builder = eventsManager.createEventBuilder(message, (String) installationId);
        builder.setEventType(EventType.CLICK_EVENT_TYPE);
        eventsManager.eventPublisher.send(builder.build().toByteArray());
    }
}
