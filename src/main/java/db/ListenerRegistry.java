/*
 * Holds message-click listeners keyed by any object in a concurrent map, so registration works
 * from any thread, plus a shared executor for deliveries.
 */
package db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import model.InAppMessage;
import model.MessageAction;

/**
 * Listeners of message actions, called on one background thread.
 */
public class ListenerRegistry {
    /**
     * Core size 0, max 1 and an unbounded queue: at most one worker runs tasks in submission
     * order, exiting after 15 idle seconds.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    public final Map<Object, Listener> listeners = new ConcurrentHashMap<>();

    public interface Listener {
        void messageClicked(InAppMessage message, MessageAction action);
    }
}
