package app.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * The free-session timer. Message 1 on its handler ticks once a second until endTime
 * (elapsedRealtime) is reached, then the session ends. A duration of 0 means no limit.
 */
public final class ConnectionTimer {
    public interface Listener {
        void onTick(long remainingMs, long totalMs);

        void onFinish();
    }

    public static final int MSG_TICK = 1;

    public long duration;
    public long endTime;
    public boolean stopped = true;
    public final Handler handler;
    private final Listener listener;

    public ConnectionTimer(Listener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_TICK) tick();
            }
        };
    }

    /** Runs the timer for duration milliseconds from now. */
    public void start(long duration) {
        this.duration = duration;
        endTime = SystemClock.elapsedRealtime() + duration;
        stopped = false;
        handler.removeMessages(MSG_TICK);
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
    }

    public void stop() {
        stopped = true;
        handler.removeMessages(MSG_TICK);
    }

    public long remaining() {
        return Math.max(0L, endTime - SystemClock.elapsedRealtime());
    }

    private void tick() {
        // A duration of 0 means no limit.
        if (stopped || duration <= 0) return;
        handler.removeMessages(MSG_TICK);
        long remaining = remaining();
        listener.onTick(remaining, duration);
        if (remaining <= 0) {
            stopped = true;
            listener.onFinish();
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), Math.min(1000L, remaining));
        }
    }
}
