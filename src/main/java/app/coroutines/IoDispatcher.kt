package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The IO dispatcher as a static field for Java callers.
 */
object IoDispatcher {
    @JvmField
    val DISPATCHER: CoroutineDispatcher = Dispatchers.IO
}
