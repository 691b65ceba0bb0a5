package backends;

/**
 * Finds a transport backend by its name; null when none is registered under it.
 */
public interface BackendLookup {
    Backend find(String name);
}
