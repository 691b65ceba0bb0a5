/*
 * Routes a click to one of three fragments, chosen by the kind number. Kind 0 sends the host
 * activity home, kind 1 starts a connect, and any other kind opens the drawer.
 */
package app.allowedapps

import android.view.View
import app.binding.BaseBindingFragment
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity

/**
 * The target must be the fragment type that its kind expects, or the cast throws
 * ClassCastException.
 */
class ClickHandler(private val target: BaseBindingFragment<*>, private val kind: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as NotificationsFragment
                with(fragment) {
                    (hostActivity as MainActivity).showHome()
                }
            }
            1 ->  {
                val fragment = target as MainFragment
                with(fragment) {
                    onConnectClick()
                }
            }
            else -> {
                val fragment = target as AllowedAppsFragment
                // The nullable cast with ?. skips the call when the fragment has no host activity.
                with(fragment) {
                    (hostActivity as MainActivity?)?.openDrawer()
                }
            }
        }
    }
}
