package app.allowedapps

import app.network.ApiClient
import app.views.ViewBindings

internal suspend fun updateServersCoroutine(self: ServersFragment) {
    wg.a_2.a.a("Call from refresh.onClick->viewLifecycleOwner")
    try {
        val api  = ApiClient.create(self.requireContext())
        val resp = api.getServers()
        val list = resp.b
        // A failed response or an empty body stops here, before the database is touched, so the
        // stored servers stay as they were.
        if (!resp.a() || list == null) throw Exception("Error while loading servers list")

        wg.a_2.a.a("Updating servers in database. Size = ${list.size}")
        val dao = self.serversDao
        // The whole table is replaced by the new list. Any exception is only logged.
        dao.deleteAll()
        dao.insertAll(list)

        self.showServers(list)
        ViewBindings.update(self.requireContext(), list)
    } catch (e: Exception) {
        wg.a_2.a.d(e, "updateServers error")
    }
}
