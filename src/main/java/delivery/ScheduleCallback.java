package delivery;

/**
 * Outcome of a schedule call: null on success, else the failure.
 */
public interface ScheduleCallback {
    void onSchedule(Exception error);
}
