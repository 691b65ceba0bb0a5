/*
 * Wraps a message's Metadata, whose campaign id AnalyticsEventsManager puts on built events and
 * log lines, alongside an isTest flag.
 */
package model;

/**
 * An in-app message and its campaign metadata.
 */
public final class InAppMessage {
    public final Metadata metadata;

    public InAppMessage(Metadata metadata) {
        this.metadata = metadata;
    }

    public static final class Metadata {
        public final String campaignId;
        public final boolean isTest;

        public Metadata(String campaignId, boolean isTest) {
            this.campaignId = campaignId;
            this.isTest = isTest;
        }
    }
}
