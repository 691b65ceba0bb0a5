/*
 * When invoked, it cancels both the platform CancellationSignal and the coroutine Job, and ignores
 * the cause.
 */
package app.coroutines

import android.os.CancellationSignal
import kotlinx.coroutines.Job

internal class CancellationHandler(
    private val signal: CancellationSignal,
    private val job: Job
): (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        signal.cancel()
        job.cancel()
    }
}
