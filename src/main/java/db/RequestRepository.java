/*
 * Couples a Source, which turns a Request into a JustValue, with a thread-safe map of results.
 */
package db;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import reactive.JustValue;

/**
 * Fetches requests from its source and keeps each result.
 */
public class RequestRepository {
    public final Source source;
    /**
     * Request does not override equals, so two requests with the same name are separate keys.
     */
    public final Map<Request, Object> results = Collections.synchronizedMap(new HashMap<>());

    public RequestRepository(Source source) {
        this.source = source;
    }

    public interface Source {
        JustValue<Object> fetch(Request request);
    }
}
