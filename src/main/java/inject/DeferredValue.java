package inject;

/**
 * A value that may arrive later; handlers receive its provider once it is there.
 */
public interface DeferredValue<T> {
    void whenAvailable(Handler<T> handler);

    interface Handler<T> {
        void handle(ValueProvider<T> provider);
    }
}
