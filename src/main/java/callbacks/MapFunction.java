package callbacks;

/**
 * Maps one value to another.
 */
public interface MapFunction<T, R> {
    R apply(T value);
}
