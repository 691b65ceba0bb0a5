package app.deferred;

import inject.DeferredValue;

/**
 * Placeholder of a deferred value that has not arrived: handlers given to it are not called.
 */
public final class EmptyDeferred<T> implements DeferredValue<T> {
    @Override
    public void whenAvailable(DeferredValue.Handler<T> handler) {
    }
}
