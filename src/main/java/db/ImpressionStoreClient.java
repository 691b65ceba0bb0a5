package db;

import impressions.ImpressionList;

import reactive.JustValue;

/**
 * Stores the impressions of shown campaigns.
 */
public class ImpressionStoreClient {
    public static final ImpressionList emptyImpressions = ImpressionList.newBuilder().build();
    public final MessageStorage<ImpressionList> storage;
    /** The last list written; null until one is. */
    public JustValue<ImpressionList> cachedImpressions;

    public ImpressionStoreClient(MessageStorage<ImpressionList> storage) {
        this.storage = storage;
    }
}
