/*
 * Checks the data layer against the stub API and real loopback sockets. Server lists and configs
 * read through the app's API client are stored in Room, and ping writes either a connect time or
 * -1 for each stored server. Notification rows support counting, undo of a delete and
 * mark-all-read, and the server list updater publishes one dynamic shortcut per server. Database
 * tests run blocking on the IO dispatcher because Room rejects the main thread.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data

import androidx.core.content.pm.ShortcutManagerCompat
import api.ApiFactory
import app.handlers.ApiConfig
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.StubServersForTests
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import servers.ServerListUpdater
import java.net.ServerSocket

/** Server list and configs from the stub API into the app's database; ping; notification rows; shortcuts. */
@RunWith(RobolectricTestRunner::class)
class DataNetworkTest {
    private val context get() = RuntimeEnvironment.getApplication()

    // Room refuses the main thread, so database work runs on IO.
    @Test
    fun fetchesServersAndConfigsIntoDatabase(): Unit = runBlocking(Dispatchers.IO) {
        StubServersForTests.start()
        val api = ApiFactory.create(context)
        // body() is non-null only for a successful response. The stub list must hold at least
        // three entries for index 1 to be used below.
        val servers = api.getServers().body()!!
        assertTrue(servers.size >= 3)

        val dao = AppDB.getInstance(context).serverDao()
        // Empties the table first, so the rows read back come from this fetch and not from earlier
        // tests in the same JVM.
        dao.deleteAll()
        dao.insertAll(servers)
        val stored = dao.getById(servers[1].id)!!
        assertEquals(servers[1].countryCode, stored.countryCode)
        assertEquals("127.0.0.1", stored.ip)
        assertEquals(11940, stored.port)
        // An unknown id yields null rather than an exception.
        assertNull(dao.getById(-99))

        val config = api.fetchConfig(stored.id).body()!!
        // The config for a stored server names the same host and port as its remote and asks for a
        // username and password. An unknown id gives an unsuccessful response.
        assertTrue(config, config.contains("remote 127.0.0.1 11940"))
        assertTrue(config.contains("auth-user-pass"))
        assertFalse(api.fetchConfig(-99).isSuccessful)
    }

    @Test
    fun pingStoresConnectTimeOrMinusOne(): Unit = runBlocking(Dispatchers.IO) {
        // Binds an ephemeral loopback port and closes it at once, leaving a port that should
        // refuse connections. The second socket stays open for the whole block, so its port
        // accepts.
        val closedPort = ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { open ->
            val dao = AppDB.getInstance(context).serverDao()
            dao.insertAll(listOf(server(901, open.localPort), server(902, closedPort)))
            // A reachable server must get a ping time of zero or more, and an unreachable one must
            // get -1.
            ApiConfig.ping(context)
            assertTrue(dao.getById(901)!!.ping >= 0)
            assertEquals(-1L, dao.getById(902)!!.ping)
        }
    }

    @Test
    fun unreadCountAndUndoOfDelete(): Unit = runBlocking(Dispatchers.IO) {
        val dao = AppDB.getInstance(context).notificationDao()
        val before = dao.count()
        // insert returns the new row id, which is used to find the row and check that it comes
        // back.
        val id = dao.insert(Notification().apply { title = "t"; body = "b"; receiveTime = 5L })
        assertEquals(before + 1, dao.count())
        val item = dao.getNotifications().first { it.id == id }
        dao.deleteNotification(id)
        // Updating with the object read before the delete is the undo path: the test expects the
        // row to exist again afterwards.
        dao.updateNotification(item)
        assertTrue(dao.getNotifications().any { it.id == id })
        // count reports unread rows, so marking all as read brings it to zero whatever earlier
        // tests left behind.
        dao.markAllAsRead()
        assertEquals(0, dao.count())
    }

    @Test
    fun publishesShortcutPerServer() {
        ServerListUpdater.update(context, listOf(server(7, 1), server(8, 2)))
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
        // Each shortcut's intent carries its server id in the selected_server_id extra, in the
        // order the servers were given. A missing extra would read as -1.
        assertEquals(listOf(7, 8), shortcuts.map { it.intent.getIntExtra("selected_server_id", -1) })
    }

    /**
     * Builds a minimal loopback server row. The shortcut test passes arbitrary ports.
     */
    private fun server(id: Int, port: Int) = Server().apply {
        this.id = id; ip = "127.0.0.1"; this.port = port; countryCode = "DE"
    }
}
