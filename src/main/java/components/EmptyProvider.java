package components;

import inject.ValueProvider;

/**
 * Placeholder provider of a value not yet there; gives null.
 */
public final class EmptyProvider<T> implements ValueProvider<T> {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    private EmptyProvider() {
    }

    @Override
    public T get() {
        return null;
    }
}
