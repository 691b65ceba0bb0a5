/*
 * Serves as two callbacks. As an Action, kind 1 records an in-app message action click and
 * notifies listeners, while every other kind stores a rate-limit state in the client's cache. As a
 * billing purchases listener, it routes the query result either to the session's purchase handling
 * or to its failure path.
 */
package app.handlers;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import callbacks.Action;
import db.AnalyticsEventsManager;
import db.DisplayCallbacks;
import db.ListenerRegistry;
import db.ListenerTask;
import db.RateLimitState;
import db.RateLimiterClient;
import functions.CheckResultCallback;
import model.InAppMessage;
import model.MessageAction;
import reactive.JustValue;
import util.Checks;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

public final class PurchaseResultHandler implements Action, PurchasesResponseListener {

    public final int kind;
    public final Object owner;
    public final Object callback;

    public PurchaseResultHandler(Object owner, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Only kind 1 takes this branch. Kind 0 and every other value fall through to the
            // default.
            case 1: {
                DisplayCallbacks displayCallbacks = (DisplayCallbacks) this.owner;
                MessageAction impressionCallback = (MessageAction) this.callback;
                AnalyticsEventsManager analyticsEventsManager = displayCallbacks.eventsManager;
                InAppMessage impression = displayCallbacks.message;
                Objects.requireNonNull(analyticsEventsManager);
                // Test messages skip the installation-id lookup and the fiam_action log, but are
                // still delivered to listeners below.
                if (!impression.metadata.isTest) {
                    analyticsEventsManager.installations.getId().addOnSuccessListener(new InstallationIdListener(analyticsEventsManager, impression));
                    analyticsEventsManager.logEvent(impression, "fiam_action", true);
                }
                // Every registered listener is notified on the registry's executor
                for (ListenerRegistry.Listener listener : analyticsEventsManager.listenerRegistry.listeners.values()) {
                    ThreadPoolExecutor threadPoolExecutor = ListenerRegistry.executor;
                    Objects.requireNonNull(listener);
                    // Each listener gets its own ListenerTask (kind 0), carrying the message and
                    // the action.
                    threadPoolExecutor.execute(new ListenerTask(listener, impression, impressionCallback, 0));
                }
                break;
            }
            default: {
                RateLimiterClient rateLimiterClient = (RateLimiterClient) this.owner;
                RateLimitState impressions = (RateLimitState) this.callback;
                RateLimitState defaultInstance = RateLimiterClient.emptyState;
                Objects.requireNonNull(rateLimiterClient);
                Objects.requireNonNull(impressions, "item is null");
                // Caches the given state as a single-value source on the client, replacing
                // whatever was cached before.
                rateLimiterClient.cachedState = new JustValue<>(impressions);
                break;
            }
        }
    }

    @Override
    public void onPurchasesResponse(BillingResult result, List list) {AppSession appSession = (AppSession) this.owner;
        CheckResultCallback onCheckResult = (CheckResultCallback) this.callback;
        Checks.checkNotNullParameter(appSession, "this$0");
        Checks.checkNotNullParameter(onCheckResult, "$onCheckResult");
        Checks.checkNotNullParameter(result, "result");
        Checks.checkNotNullParameter(list, "purchases");
        // Response code 0 is the billing library's OK code. Any other code reports false to the
        // caller first, then runs the session's query-failure handling.
        if (result.responseCode == 0) {
            appSession.handlePurchases(list, onCheckResult);
        } else {onCheckResult.invoke(Boolean.FALSE);
            appSession.onPurchasesQueryFailed();
        }}
}
