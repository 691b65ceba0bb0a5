/*
 * Wraps one listener call, with its message and action, as a Runnable so it can be submitted to an
 * executor such as ListenerRegistry.executor.
 */
package db;

import model.InAppMessage;
import model.MessageAction;

/**
 * Tells one listener of a message action (kind 0).
 */
public final class ListenerTask implements Runnable {
    public final ListenerRegistry.Listener listener;
    public final InAppMessage message;
    public final MessageAction action;
    public final int kind;

    public ListenerTask(ListenerRegistry.Listener listener, InAppMessage message, MessageAction action, int kind) {
        this.listener = listener;
        this.message = message;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes the task, so the listener cannot assume the main
        // thread.
        listener.messageClicked(message, action);
    }
}
