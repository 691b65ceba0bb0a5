/*
 * Walks the stored servers, times a TCP connect to each with connectTime, and saves each result
 * through ServerDao.update before moving to the next server.
 */
package app.handlers;

import android.content.Context;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.ServerDao;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Measures the stored servers' reachability. */
public final class ApiConfig {
    private static final int CONNECT_TIMEOUT_MS = 1500;

    private ApiConfig() {}

    /** Stores each server's TCP connect time (ms) in Server.ping, -1 when unreachable. Blocking. */
    public static void ping(Context context) {
        // Room refuses database access on the main thread unless allowed, and AppDB's builder does
        // not allow it, so ping must run on a worker thread.
        ServerDao dao = AppDB.getInstance(context).serverDao();
        for (Server server : dao.getAll()) {
            server.setPing(connectTime(server.getIp(), server.getPort()));
            dao.update(server);
        }
    }

    static long connectTime(String ip, int port) {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            return (System.nanoTime() - start) / 1_000_000L;
        } catch (IOException | IllegalArgumentException e) {
            // A timeout after CONNECT_TIMEOUT_MS, a refused or unresolvable host, a null host or a
            // port outside 0..65535 all end here as -1.
            return -1L;
        }
    }
}
