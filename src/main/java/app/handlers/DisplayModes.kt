package app.handlers

import androidx.appcompat.app.AppCompatDelegate
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/**
 * The display modes the settings list offers: stored value to label string id.
 */
object DisplayModes {
    @JvmField
    val DISPLAY_MODES: Map<String, Int> = linkedMapOf(
        "default" to R.string.default_mode,
        "light" to R.string.light_mode,
        "dark" to R.string.dark_mode
    )

    /** Applies the stored display mode; an unknown or null value follows the system. */
    @JvmStatic
    fun setMode(key: String?) {
        AppCompatDelegate.setDefaultNightMode(
            when (key) {
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
