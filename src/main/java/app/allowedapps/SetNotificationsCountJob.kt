/*
 * Writes the count into the notifications text view as decimal text, and throws if that view is
 * null.
 */
package app.allowedapps

import kotlinx.coroutines.CoroutineScope

internal class SetNotificationsCountJob(
    private val fragment: MainFragment,
    private val notificationsCount: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val textView = fragment.binding.notificationsCountText!!
        textView.text = notificationsCount.toString()
    }
}
