/*
 * A data-free context marker, so context[ContextElement] finds it through its companion Key.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

internal class ContextElement : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContextElement>

    override val key: CoroutineContext.Key<ContextElement>
        get() = Key
}
