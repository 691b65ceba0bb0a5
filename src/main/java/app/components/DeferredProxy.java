package app.components;

import app.deferred.EmptyDeferred;

import inject.DeferredValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for a deferred value; handlers wait in pendingHandlers while delegate is the placeholder.
 */
public class DeferredProxy<T> {
    public DeferredValue<T> delegate = new EmptyDeferred<>();
    public final List<DeferredValue.Handler<T>> pendingHandlers = new ArrayList<>();
}
