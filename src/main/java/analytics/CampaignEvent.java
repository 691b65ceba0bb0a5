/*
 * Holds one campaign event (campaign id, installation id, event type), built through a mutable
 * Builder and serialized to bytes. The builder collects values with chained setters, build copies
 * them into the final fields, and toByteArray writes them as three length-prefixed strings.
 * Nothing is validated, so an unset field stays null until serialization.
 */
package analytics;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Immutable event of a campaign: which campaign, which installation, what happened.
 */
public final class CampaignEvent {
    private final String campaignId;
    private final String installationId;
    private final EventType eventType;

    private CampaignEvent(String campaignId, String installationId, EventType eventType) {
        this.campaignId = campaignId;
        this.installationId = installationId;
        this.eventType = eventType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The fields as UTF strings in declaration order.
     */
    public byte[] toByteArray() {
        // A ByteArrayOutputStream does not fail on its own; an IOException here comes from
        // writeUTF, for example a string whose encoding exceeds 65535 bytes, and is rethrown
        // unchecked.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            // String.valueOf turns a null field into the text "null"; writeUTF emits a two-byte
            // length and then the bytes, so "c1" becomes 00 02 63 31.
            out.writeUTF(String.valueOf(campaignId));
            out.writeUTF(String.valueOf(installationId));
            out.writeUTF(String.valueOf(eventType));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static final class Builder {
        private String campaignId;
        private String installationId;
        private EventType eventType;

        public Builder setCampaignId(String campaignId) {
            this.campaignId = campaignId;
            return this;
        }

        public Builder setInstallationId(String installationId) {
            this.installationId = installationId;
            return this;
        }

        public Builder setEventType(EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public CampaignEvent build() {
            return new CampaignEvent(campaignId, installationId, eventType);
        }
    }
}
