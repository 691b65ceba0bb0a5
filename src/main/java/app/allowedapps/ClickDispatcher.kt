/*
 * Routes clicks from one listener class to one of four actions, chosen by the integer mode fixed
 * at construction: go back, open the drawer from either of two fragment types, or click a switch
 * preference. The target is cast to the type its mode expects, so a mismatched pair fails at click
 * time.
 */
package app.allowedapps

import android.view.View
import app.strings.StringDecoder
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.takisoft.preferencex.SwitchPreferenceCompat

// Shared click listener; mode selects which target and action are used.
class ClickDispatcher(
    val target: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any mode other than 0, 1 or 2, negative ones included, falls through to the
        // switch-preference branch.
        when (mode) {
            /* ---------- BackNavigationFragment ---------- */
            0 -> {
                (target as DocumentFragment<*>).hostActivity?.onBackPressed()
            }

            /* ---------- DrawerFragment ---------- */
            1 -> {
                val act = (target as MainFragment).hostActivity
                    ?: throw NullPointerException(StringDecoder.decode(-7461391622501732469L))
                (act as MainActivity).openDrawer()
            }

            2 -> {
                val f = target as ServersFragment
                (f.hostActivity as MainActivity).openDrawer()
            }

            else -> {
                val pref = target as SwitchPreferenceCompat
                pref.performClick()
            }
        }
    }
}
