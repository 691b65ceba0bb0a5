/*
 * Counts the stored notifications on the dispatcher that runs this job, then switches to Main and
 * launches SetNotificationsCountJob in the fragment's lifecycle scope to show the number.
 */
package app.allowedapps

import androidx.lifecycle.lifecycleScope
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class UpdateNotificationsCountJob(private val fragment: MainFragment) : suspend (CoroutineScope) -> Unit {
    //queries requested data for changing user interface.
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if the fragment is not attached, since context is null then.
        val context = fragment.context!!
        val notificationsCount = AppDB.getInstance(context).notificationDao().count()
        withContext(Dispatchers.Main, PostNotificationsCountJob(fragment, notificationsCount))
    }

    class PostNotificationsCountJob(
        private val fragment: MainFragment,
        private val notificationsCount: Int
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Because it runs in lifecycleScope, the update is cancelled once the fragment is
            // destroyed.
            fragment.lifecycleScope.launch(Dispatchers.Main, block = SetNotificationsCountJob(fragment, notificationsCount))
        }
    }
}
