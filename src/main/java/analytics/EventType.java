/*
 * The two kinds of campaign event, serialized by name in CampaignEvent.
 */
package analytics;

public enum EventType {
    IMPRESSION_EVENT_TYPE,
    CLICK_EVENT_TYPE
}
