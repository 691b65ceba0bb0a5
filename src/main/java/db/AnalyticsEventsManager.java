/*
 * Builds campaign events for in-app messages and logs them. createEventBuilder fills a
 * CampaignEvent builder from the message's campaign id and an installation id, which
 * Installations.getId can deliver through an IdRequest listener. logEvent writes one line to
 * AppLog rather than sending anything.
 */
package db;

import analytics.CampaignEvent;

import app.logging.AppLog;

import model.InAppMessage;

import tasks.ResultListener;

import transport.EventTransport;

/**
 * Builds and sends the campaign events of in-app messages.
 */
public class AnalyticsEventsManager {
    public final EventPublisher eventPublisher;
    public final Installations installations;
    public final ListenerRegistry listenerRegistry;

    public AnalyticsEventsManager(EventPublisher eventPublisher, Installations installations, ListenerRegistry listenerRegistry) {
        this.eventPublisher = eventPublisher;
        this.installations = installations;
        this.listenerRegistry = listenerRegistry;
    }

    public CampaignEvent.Builder createEventBuilder(InAppMessage message, String installationId) {
        // The caller supplies installationId; the builder comes back unbuilt so more fields can be
        // set.
        return CampaignEvent.newBuilder().setCampaignId(message.metadata.campaignId).setInstallationId(installationId);
    }

    /**
     * No analytics library is present, so the event goes to the app log.
     */
    public void logEvent(InAppMessage message, String eventName, boolean isConversion) {
        // Example: event click, campaign c1, conversion true logs "Event click of campaign c1
        // (conversion)"; with false the suffix is left off.
        AppLog.d("Event " + eventName + " of campaign " + message.metadata.campaignId + (isConversion ? " (conversion)" : ""));
    }

    public interface EventPublisher extends EventTransport {
    }

    /**
     * Gives this installation's id.
     */
    public interface Installations {
        IdRequest getId();
    }

    public interface IdRequest {
        IdRequest addOnSuccessListener(ResultListener listener);
    }
}
