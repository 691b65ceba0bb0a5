package clock;

/**
 * Current time in milliseconds.
 */
public interface TimeSource {
    long getTime();
}
