/*
 * Formats byte counts in steps of 1024, using the first locale of the given resources or else the
 * default locale.
 */
package z

import android.content.res.Resources
import java.util.Locale

object Formatter {
    private val UNITS = arrayOf("B", "kB", "MB", "GB", "TB")

    /** Human-readable byte count, e.g. 1536 gives "1.5 kB"; a speed gets "/s". */
    @JvmStatic
    fun formatBytes(bytes: Long, speed: Boolean, resources: Resources?): String {
        var value = bytes.toDouble()
        var unit = 0
        // Capped at TB: 2^50 bytes ends as 1024.0 TB.
        while (value >= 1024 && unit < UNITS.size - 1) { value /= 1024; unit++ }
        val locale = resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
        // Plain bytes print as an exact integer, without a decimal.
        val number = if (unit == 0) String.format(locale, "%d", bytes) else String.format(locale, "%.1f", value)
        return number + " " + UNITS[unit] + if (speed) "/s" else ""
    }
}
