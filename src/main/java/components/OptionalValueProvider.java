package components;

import app.handlers.AdsFilterCallback;

import inject.DeferredValue;
import inject.ValueProvider;

/**
 * Provider of a value that may be supplied later (ProviderRunnable supplies it); handlers added
 * before then run once it is.
 */
public class OptionalValueProvider<T> implements ValueProvider<T>, DeferredValue<T> {
    /** No flags are defined. */
    public static final int flags = 0;
    public volatile ValueProvider<T> delegate = EmptyProvider.INSTANCE;
    public DeferredValue.Handler<T> handler = provider -> { };

    @Override
    public T get() {
        return delegate.get();
    }

    @Override
    public void whenAvailable(DeferredValue.Handler<T> handler) {
        ValueProvider<T> provider = delegate;
        if (provider == EmptyProvider.INSTANCE) {
            synchronized (this) {
                provider = delegate;
                if (provider == EmptyProvider.INSTANCE) {
                    // Runs the earlier handlers, then this one
                    this.handler = new AdsFilterCallback(this.handler, handler);
                    return;
                }
            }
        }
        handler.handle(provider);
    }
}
