package app.coroutines

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Callable

/**
 * Runs the callable and returns its result.
 */
internal class CoroutinesRoomExecute<R>(
    private val callable: Callable<R>
) : suspend (CoroutineScope) -> R {
    /**
     * Calls the callable blocking on the invoking coroutine's thread; the scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope): R {
        return callable.call()
    }
}
