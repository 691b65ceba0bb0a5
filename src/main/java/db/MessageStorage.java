package db;

import reactive.Completion;

/**
 * Holds the last message written; a write takes place when its Completion runs.
 */
public final class MessageStorage<T> {
    private T message;

    public Completion write(T message) {
        return new Completion(() -> this.message = message);
    }

    public T read() {
        return message;
    }
}
