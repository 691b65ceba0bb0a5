package config

import app.binding.ActivityScopedApplication
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/**
 * App settings, read from resources (values/config.xml, values/bools.xml).
 */
object AppConfig {
    private val resources get() = ActivityScopedApplication.getAppContext().resources

    /** API base URL. */
    val FIRST_VALUE: String get() = resources.getString(R.string.api_base_url)

    /** Terms page URL. */
    val SECOND_VALUE: String get() = resources.getString(R.string.terms_url)

    /** Privacy page URL. */
    val THIRD_VALUE: String get() = resources.getString(R.string.privacy_url)

    val dnsServer1: String get() = resources.getString(R.string.dns_server_1)
    val dnsServer2: String get() = resources.getString(R.string.dns_server_2)
    val dnsServer3: String get() = resources.getString(R.string.dns_server_3)
    val dnsServer4: String get() = resources.getString(R.string.dns_server_4)

    /** True on wide screens, where servers show beside home. */
    val isTwoPane: Boolean get() = resources.getBoolean(R.bool.is_two_pane)
}
