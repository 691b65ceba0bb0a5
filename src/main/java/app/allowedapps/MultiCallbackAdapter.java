/*
 * One adapter class serves four callback interfaces over a single target object. onActivityResult
 * and whenAvailable ignore kind and cast the target to ServersFragment and DeferredProxy. apply
 * uses kind to choose between reading dropped-event rows into an EventStore and fetching a Request
 * through a RequestRepository. An instance is usable only through the interface its target
 * matches; other calls fail on the cast.
 */
package app.allowedapps;

import android.database.Cursor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import util.Checks;
import app.components.DeferredProxy;
import app.data.FetchResultMapper;
import app.deferred.EmptyDeferred;
import app.metrics.DroppedEvent;
import app.persistence.EventStore;
import app.transport.Encoding;

import callbacks.MapFunction;

import db.Request;
import db.RequestRepository;

import inject.DeferredValue;

import java.util.Objects;

public final class MultiCallbackAdapter implements ActivityResultCallback, EventStore.CursorFunction, DeferredValue, MapFunction {
    public final int kind;
    public final Object target;

    public MultiCallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        ServersFragment fragment = (ServersFragment) this.target;
        ActivityResult result = (ActivityResult) obj;
        int state = ServersFragment.DEFAULT_STATE;
        Checks.checkNotNullParameter(fragment, "this$0");
        // Only the result code is passed on; any data Intent in the result is not forwarded.
        fragment.handleActivityResult(result.getResultCode());
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 1:
                {
                    EventStore store = (EventStore) this.target;
                    Cursor cursor = (Cursor) obj;
                    Encoding encoding = EventStore.DEFAULT_ENCODING;
                    // Fails before the cursor is touched if the store is null.
                    Objects.requireNonNull(store);
                    while (cursor.moveToNext()) {
                        // Each row supplies a count in column 0 and a source in column 1; an empty
                        // cursor records nothing, and null is returned either way.
                        int count = cursor.getInt(0);
                        String source = cursor.getString(1);
                        store.recordDroppedEvent(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, source);
                    }
                    return null;
                }
            default:
                {
                    RequestRepository repository = (RequestRepository) this.target;
                    Request request = (Request) obj;
                    // The fetched value is passed to a FetchResultMapper that also receives this
                    // repository and request; the returned object is the chained result, not the
                    // raw fetch.
                    return repository.source.fetch(request).flatMap(new FetchResultMapper(repository, request, 2));
                }
        }
    }

    @Override
    public void whenAvailable(DeferredValue.Handler handler) {
        DeferredProxy proxy = (DeferredProxy) this.target;
        // Locking the proxy makes the delegate check and the pending add a single step with
        // respect to other code synchronized on the same proxy.
        synchronized (proxy) {
            // Handlers registered before the real value arrives are kept for later
            if (proxy.delegate instanceof EmptyDeferred) {
                proxy.pendingHandlers.add(handler);
            }
            // The handler is also given to the current delegate in both cases, so with an
            // EmptyDeferred it is both queued and registered on the empty delegate.
            proxy.delegate.whenAvailable(handler);
            return;
        }
    }
}
