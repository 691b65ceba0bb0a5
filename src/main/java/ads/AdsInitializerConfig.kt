package ads

import adinit.InitListener
import adinit.InitStatus
import app.logging.AppLog

/**
 * Listener of the Mobile Ads initialisation started by Application: logs that it completed.
 */
object AdsInitializerConfig : InitListener {
    override fun onInitialized(status: InitStatus) {
        AppLog.d("Mobile Ads initialized: ${status.ready}")
    }
}
