/*
 * Binds to VPNService when created and turns the server id in its launch intent into a start
 * request for that service. With a network connected, if the service's active server already has
 * that id, it shows a notice and finishes without restarting anything. Otherwise it disconnects
 * any current session, sends the service a start intent carrying the id, and finishes.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.Toast
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services.VPNService
import app.strings.StringDecoder
import gd.NetworkChecker

class ShortcutToServiceActivity : Activity() {
    var vpnService: VPNService? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            vpnService = (binder as VPNService.VpnBinder).service

            // A missing extra gives -1, which is still passed on to the service below.
            val id = intent.getIntExtra("selected_server_id", -1)

            // The disconnect happens only when a network is connected; without one, the start
            // request goes out with no disconnect.
            if (vpnService != null && NetworkChecker.isConnected()) {
                val activeServer = vpnService?.activeServer
                if (activeServer != null) {
                    if (id == activeServer.id) {
                        Toast.makeText(this@ShortcutToServiceActivity, R.string.already_connected, Toast.LENGTH_SHORT).show()
                        finish()
                        return
                    }
                }
                vpnService?.disconnect()
            }

            Toast.makeText(this@ShortcutToServiceActivity, R.string.connecting, Toast.LENGTH_SHORT).show()
            startService(Intent(this@ShortcutToServiceActivity, VPNService::class.java).apply {
                action = StringDecoder.decode(-7461385527943139445L)
                putExtra(StringDecoder.decode(-7461385570892812405L), id)
            })

            finish()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            vpnService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BIND_AUTO_CREATE creates the service if needed, and all the work waits for
        // onServiceConnected.
        bindService(Intent(this, VPNService::class.java).apply {
            action = "start_service"
        }, serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // finish() leads to onDestroy, so the binding is released once the start request has been
        // sent, and only once, however often the activity stops first.
        unbindService(serviceConnection)
    }
}
