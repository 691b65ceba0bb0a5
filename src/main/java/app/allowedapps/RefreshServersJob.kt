package app.allowedapps

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The refresh button's job: reloads the server list of the fragment.
 */
class RefreshServersJob(
    private val fragment: ServersFragment,
    @Suppress("unused") private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateServersCoroutine(fragment)
    }
}
