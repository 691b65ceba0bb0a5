package app.coroutines

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope

/**
 * Lifecycle scope helpers for Java callers.
 */
object LifecycleViews {
    /**
     * The lifecycle scope seen as a plain CoroutineScope; work launched in it ends with the lifecycle.
     */
    @JvmStatic
    fun scopeOf(scope: LifecycleCoroutineScope): CoroutineScope = scope
}
