package callbacks;

/**
 * A piece of work without input or result.
 */
public interface Action {
    void run();
}
