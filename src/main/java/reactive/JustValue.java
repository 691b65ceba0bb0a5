package reactive;

import callbacks.MapFunction;

/**
 * A source that holds one value.
 */
public final class JustValue<T> {
    private final T value;

    public JustValue(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    /**
     * The mapper's result for the held value.
     */
    public <R> R flatMap(MapFunction<? super T, R> mapper) {
        return mapper.apply(value);
    }
}
