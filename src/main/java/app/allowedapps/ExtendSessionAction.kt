/*
 * When the service's connect callback is still running, this pushes its end time and duration
 * later.
 */
package app.allowedapps

internal class ExtendSessionAction(private val fragment: MainFragment): ()->Unit {
    override fun invoke() {
        val vpnService = fragment.vpnService
        if (vpnService != null) {
            vpnService.connectCallback.apply {
                if (!stopped) {
                    // 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes.
                    val instance = 30 * 60 * 1000L
                    endTime += instance
                    duration += instance
                }
            }
        }
    }
}
