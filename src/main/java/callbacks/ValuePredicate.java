package callbacks;

/**
 * Tests a value.
 */
public interface ValuePredicate<T> {
    boolean test(T value);
}
