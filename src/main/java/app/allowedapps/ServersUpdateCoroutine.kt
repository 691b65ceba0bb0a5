/*
 * Refills the fragment's adapter with a fresh server list, then swaps the loading indicator for
 * the list and refresh views. Server.auto() always goes first, followed by the given servers in
 * order, so the adapter holds servers.size + 1 entries.
 */
package app.allowedapps

import android.view.View

import app.logging.AppLog
import gd.NetworkChecker
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServersUpdateCoroutine(private val fragment:ServersFragment, private val servers:List<Server>) {
    suspend fun invokeSuspend() {
        AppLog.d("Updating servers")
        val adapter = fragment.serverAdapter()
        // Captured before launching so the background job never calls requireContext itself.
        val context = fragment.requireContext()
        adapter.servers.clear()
        adapter.servers.add(0, Server.auto())
        adapter.servers.addAll(servers)
        adapter.notifyDataSetChanged()
        // Flags are requested only when a connection is reported; otherwise the list shows without
        // them.
        if (NetworkChecker.isConnected()){
            // Flags are loaded in the background
            CoroutineScope(Dispatchers.Default).launch {
                adapter.loadFlags(servers, context)
            }
        }
        AppLog.d("set servers done")

        // Runs right after launching, without waiting for the flag job to finish.
        fragment.binding().refresh.visibility = View.VISIBLE
        fragment.binding().serversList.visibility = View.VISIBLE
        fragment.binding().loadingServers.visibility = View.GONE
    }

}
