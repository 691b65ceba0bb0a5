/*
 * Schedules event uploads with Android's JobScheduler. schedule looks up the delay, max delay and
 * conditions for the event's priority in SchedulerSettings, packs backend name, priority ordinal
 * and attempt number into the job's extras, and hands a job aimed at EventJobService to the
 * system.
 */
package jobs;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import java.util.Arrays;
import java.util.Set;

import events.EventContext;

import storage.EventStorage;

/**
 * WorkQueue over Android's JobScheduler: one job per backend and priority, run no sooner than the
 * priority's delay, by its max delay at the latest, under its conditions.
 */
public class JobDispatcher implements WorkQueue {
    public final Context context;
    public final EventStorage storage;
    public final SchedulerSettings settings;

    public JobDispatcher(Context context, EventStorage storage, SchedulerSettings settings) {
        this.context = context;
        this.storage = storage;
        this.settings = settings;
    }

    @Override
    public void schedule(EventContext event, int attempt) {
        // Every priority passed in needs an entry in settings; otherwise value is null and
        // getFlags throws.
        SchedulerSettings.Value value = settings.getValues().get(event.getPriority());
        Set<SchedulerSettings.Condition> flags = value.getFlags();
        PersistableBundle extras = new PersistableBundle();
        extras.putString("backendName", event.getBackendName());
        extras.putInt("priority", event.getPriority().ordinal());
        extras.putInt("attemptNumber", attempt);
        // A job of the same backend and priority is replaced
        int jobId = Arrays.hashCode(new Object[] {context.getPackageName(), event.getBackendName(), event.getPriority().ordinal()});
        // Delay and maxDelay become minimum latency and deadline in milliseconds;
        // NETWORK_UNMETERED selects an unmetered network, else any, and DEVICE_IDLE requires an
        // idle device.
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, EventJobService.class))
                .setMinimumLatency(value.getDelay())
                .setOverrideDeadline(value.getMaxDelay())
                .setRequiredNetworkType(flags.contains(SchedulerSettings.Condition.NETWORK_UNMETERED) ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                .setRequiresDeviceIdle(flags.contains(SchedulerSettings.Condition.DEVICE_IDLE))
                .setExtras(extras);
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(builder.build());
    }
}
