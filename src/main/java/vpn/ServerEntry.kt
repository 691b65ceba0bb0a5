package vpn

import java.io.Serializable

/** One remote of a profile. */
class ServerEntry : Serializable {
    var ip: String? = null
    var port: String? = null
    var isTcp = false
}
