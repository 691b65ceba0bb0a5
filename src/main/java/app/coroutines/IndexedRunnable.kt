package app.coroutines

import android.view.View
import app.allowedapps.MainFragment
import java.util.Locale

/**
 * UI-thread work posted by background threads; kind picks the job and the target's type.
 * Kind 1 shows on a MainFragment how long the VPN has been connected.
 */
class IndexedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val fragment = target as MainFragment
                // A detached fragment or a service that is not connected leaves the text as it is.
                if (!fragment.isAdded) return
                val start = fragment.vpnService?.connectStartTime ?: return
                if (start <= 0L) return
                val totalSeconds = (System.currentTimeMillis() - start) / 1000
                val text = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60)
                fragment.binding.timeInfoTv?.apply {
                    this.text = text
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
