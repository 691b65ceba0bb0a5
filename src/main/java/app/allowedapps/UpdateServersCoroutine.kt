/*
 * Fetches the server list from the API, swaps it into the local database, then displays it and
 * passes it to ServerListUpdater. Any Exception along the way is logged and not rethrown.
 */
package app.allowedapps

import app.logging.AppLog
import api.ApiFactory as ApiClient
import servers.ServerListUpdater

internal suspend fun updateServersCoroutine(self: ServersFragment) {
    AppLog.d("Call from refresh.onClick->viewLifecycleOwner")
    try {
        val api  = ApiClient.create(self.requireContext())
        val resp = api.getServers()
        val list = resp.body()
        // A failed response and an empty body both raise the same exception, so no stored data is
        // touched in either case.
        if (!resp.isSuccessful || list == null) throw Exception("Error while loading servers list")

        AppLog.d("Updating servers in database. Size = ${list.size}")
        val dao = self.serversDao
        dao.deleteAll()
        dao.insertAll(list)

        self.showServers(list)
        ServerListUpdater.update(self.requireContext(), list)
    } catch (e: Exception) {
        AppLog.e(e, "updateServers error")
    }
}
