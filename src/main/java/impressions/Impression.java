/*
 * Holds the campaign id of one showing; equals is not overridden, so comparison is by identity.
 */
package impressions;

/**
 * One showing of a campaign.
 */
public final class Impression {
    private final String campaignId;

    public Impression(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    @Override
    public String toString() {
        return "Impression{campaignId=" + campaignId + "}";
    }
}
