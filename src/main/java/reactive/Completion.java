package reactive;

import callbacks.Action;

/**
 * Work that runs when run() is called; actions added with doOnComplete follow it.
 */
public final class Completion implements Runnable {
    private final Runnable work;

    public Completion(Runnable work) {
        this.work = work;
    }

    public Completion doOnComplete(Action action) {
        return new Completion(() -> {
            work.run();
            action.run();
        });
    }

    @Override
    public void run() {
        work.run();
    }
}
