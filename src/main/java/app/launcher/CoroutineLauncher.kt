package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * `launch` in the form Java callers use: the start and mask arguments are the default-argument
 * form, so the coroutine always starts in the default mode.
 */
object CoroutineLauncher {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext,
        @Suppress("UNUSED_PARAMETER") start: Int,
        block: suspend (CoroutineScope) -> Unit,
        @Suppress("UNUSED_PARAMETER") mask: Int,
        @Suppress("UNUSED_PARAMETER") obj: Any?
    ): Job = scope.launch(context) { block(this) }
}
