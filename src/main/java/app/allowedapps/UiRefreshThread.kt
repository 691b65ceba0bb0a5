/*
 * Runs a background loop that posts IndexedRunnable(fragment, 1) to the host activity's UI thread
 * once a second until it is interrupted.
 */
package app.allowedapps

import app.coroutines.IndexedRunnable
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity

internal class UiRefreshThread(
    private val fragment: MainFragment
): Thread() {

    override fun run() {
        while (!isInterrupted) {
            try {
                // Sleep comes first, so the first post happens one second after start.
                sleep(1000L)
                (fragment.hostActivity as MainActivity?)!!.runOnUiThread(IndexedRunnable(fragment, 1))
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // sleep() cleared the interrupt flag; set it again so the loop ends
                interrupt()
            }
        }
    }
}
