/*
 * Wires a DefaultScheduler from its factory with a same-thread executor, one backend registered as
 * cct, a list as event storage and a guard that just calls the work, then checks what schedule
 * stores, reports and queues in Robolectric's JobScheduler. Because the executor runs inline, each
 * outcome is already in outcomes when schedule returns.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import backends.Backend;
import clock.TimeSource;
import delivery.EventPriority;
import events.EventContext;
import events.EventRecord;
import jobs.SchedulerSettings;
import jobs.WorkQueue;
import storage.EventStorage;
import sync.TransactionGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchedulerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<EventRecord> persisted = new ArrayList<>();
    /**
     * What the callback receives: null on success, the exception otherwise.
     */
    private final List<Exception> outcomes = new ArrayList<>();
    private final EventRecord prepared = new EventRecord(new byte[] {2});

    private Scheduler scheduler() {
        Executor direct = Runnable::run;
        // The backend returns the same prepared record for any event, so identity shows which
        // record was stored.
        Backend backend = event -> prepared;
        EventStorage storage = (event, record) -> persisted.add(record);
        // Runs each transaction directly, with no real transaction around it.
        TransactionGuard guard = TransactionGuard.Transaction::call;
        TimeSource clock = System::currentTimeMillis;
        PriorityConfigFactory settings = new PriorityConfigFactory(() -> clock);
        SchedulerFactory queue = new SchedulerFactory(() -> context, () -> storage, () -> (SchedulerSettings) settings.get(), () -> clock);
        // Only the name cct resolves to a backend; any other name gives null.
        return (Scheduler) new DefaultScheduler_Factory(() -> direct, () -> name -> "cct".equals(name) ? backend : null,
                () -> (WorkQueue) queue.get(), () -> storage, () -> guard).get();
    }

    private List<JobInfo> jobs() {
        return ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    }

    @Test
    public void scheduledEventIsStoredAndQueuedWithItsPriority() {
        scheduler().schedule(new EventContext("cct", EventPriority.VERY_LOW), new EventRecord(new byte[] {1}), outcomes::add);

        assertEquals(1, outcomes.size());
        assertNull(outcomes.get(0));
        assertEquals(1, persisted.size());
        assertTrue(persisted.get(0) == prepared);
        JobInfo job = jobs().get(0);
        // VERY_LOW priority waits at least 86400000 ms, one day, and needs an idle device on an
        // unmetered network.
        assertEquals(86400000L, job.getMinLatencyMillis());
        assertTrue(job.isRequireDeviceIdle());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.getNetworkType());
        // The first queued run counts as attempt 1.
        assertEquals(1, job.getExtras().getInt("attemptNumber"));
    }

    @Test
    public void unknownBackendIsReportedNotThrown() {
        scheduler().schedule(new EventContext("other", EventPriority.HIGHEST), new EventRecord(new byte[0]), outcomes::add);

        // A name with no backend reaches the callback as IllegalArgumentException instead of
        // escaping schedule, and nothing is stored or queued.
        assertTrue(outcomes.get(0) instanceof IllegalArgumentException);
        assertTrue(persisted.isEmpty());
        assertTrue(jobs().isEmpty());
    }
}
