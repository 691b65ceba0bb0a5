package sync;

/**
 * Runs work as one transaction.
 */
public interface TransactionGuard {
    <T> T execute(Transaction<T> transaction);

    interface Transaction<T> {
        T call();
    }
}
