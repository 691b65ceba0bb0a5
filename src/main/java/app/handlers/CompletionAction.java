package app.handlers;

import callbacks.Action;

import db.ImpressionStoreClient;

import impressions.ImpressionList;

import reactive.JustValue;

/**
 * Runs after a write completes; kind 2 caches the written impression list in its store client.
 */
public final class CompletionAction implements Action {
    public final Object owner;
    public final Object value;
    public final int kind;

    public CompletionAction(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        ImpressionStoreClient client = (ImpressionStoreClient) this.owner;
        client.cachedImpressions = new JustValue<>((ImpressionList) this.value);
    }
}
