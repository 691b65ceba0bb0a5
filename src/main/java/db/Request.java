package db;

/**
 * A named request for a fetch.
 */
public final class Request {
    public final String name;

    public Request(String name) {
        this.name = name;
    }
}
