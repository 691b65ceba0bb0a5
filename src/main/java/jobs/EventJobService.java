package jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Target of the jobs JobDispatcher schedules. The app holds no event uploader, so a started job
 * has nothing to send and ends at once.
 */
public class EventJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
