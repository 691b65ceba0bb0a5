/*
 * Lets a suspended caller resume with the callable's value, or with whatever the callable throws.
 */
package app.coroutines

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Executes query and passes the result into
 * [kotlinx.coroutines.CancellableContinuation].
 */
internal class ExecuteJob(
    private val callable: Callable<Any?>,
    private val deferred: CancellableContinuation<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = callable.call()
            deferred.resume(result)
        } catch (e: Throwable) {
            deferred.resumeWithException(e)
        }
    }
}
