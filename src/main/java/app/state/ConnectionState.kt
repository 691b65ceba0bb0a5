package app.state

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server

/**
 * Holder of the server in use or last picked in the server list.
 */
object ConnectionState {
    @JvmField
    var currentServer: Server? = null
}
