/*
 * Mutable, serializable holder of one profile's settings, written and read whole by ProfileStore;
 * servers and allowed apps start empty, not null.
 */
package vpn

import java.io.Serializable

/** A VPN connection profile: its servers, credentials and options. */
class VpnProfile : Serializable {
    var id = 0
    var profileName: String? = null
    var configName: String? = null
    var countryCode: String? = null
    var username: String? = null
    var password: String? = null
    var authUserPass = false
    var tunnelAll = false
    var allowLan = false
    var localPort = 0
    var killSwitch = false
    var autoReconnect = false
    var ipv6 = false
    var proxyHost: String? = null
    var proxyPort: String? = null
    var dns1: String? = null
    var dns2: String? = null
    var dns3: String? = null
    var dns4: String? = null
    var servers: Array<ServerEntry> = emptyArray()
    var allowedApps: HashSet<String> = HashSet()

    /**
     * Falls back to configName only when profileName is null, not when it is blank.
     */
    val name: String? get() = profileName ?: configName

    /**
     * Resets only the routing and proxy options; id, names, credentials, DNS entries, servers and
     * allowed apps keep their values.
     */
    fun setDefaults() {
        tunnelAll = true
        allowLan = false
        localPort = 0
        killSwitch = false
        autoReconnect = false
        ipv6 = false
        proxyHost = null
        proxyPort = null
    }
}
