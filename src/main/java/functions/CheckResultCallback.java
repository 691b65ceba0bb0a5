package functions;

/**
 * Receives the outcome of a purchases check: true when a no-ads subscription is owned.
 */
public interface CheckResultCallback {
    void invoke(Boolean result);
}
