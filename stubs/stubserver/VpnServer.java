package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's VPN server (which cannot be had): accepts tunnel connections on
 * 127.0.0.1 from vpnengine.TunnelStandIn, checks the login line "AUTH <user> <password>" against
 * the user:password lines of stubs/data/vpn_users.txt (or the path in the system property
 * stub.vpn.users), answers "OK" or "FAIL", then answers each "PING <n>" with "PONG <n>".
 */
public final class VpnServer {
    private final ServerSocket socket;
    private final Map<String, String> users;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    private VpnServer(ServerSocket socket, Map<String, String> users) {
        this.socket = socket;
        this.users = users;
    }

    public static VpnServer start(int port) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("stub.vpn.users", "stubs/data/vpn_users.txt")),
                StandardCharsets.UTF_8);
        Map<String, String> users = new HashMap<>();
        for (String line : lines) {
            int colon = line.indexOf(':');
            if (colon > 0 && !line.startsWith("#")) users.put(line.substring(0, colon), line.substring(colon + 1).trim());
        }
        VpnServer server = new VpnServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")), users);
        Thread accept = new Thread(server::acceptLoop, "VpnServer-" + port);
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Stops accepting and drops every open connection. */
    public void stop() {
        try {
            socket.close();
            for (Socket c : clients) c.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), "VpnServer-client");
                t.setDaemon(true);
                t.start();
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void serve(Socket client) {
        clients.add(client);
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = c.getOutputStream();
            String login = in.readLine();
            String[] parts = login == null ? new String[0] : login.split(" ", 3);
            boolean ok = parts.length == 3 && parts[0].equals("AUTH") && parts[2].equals(users.get(parts[1]));
            out.write((ok ? "OK\n" : "FAIL\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            if (!ok) return;
            String line;
            while (!socket.isClosed() && (line = in.readLine()) != null) {
                if (!line.startsWith("PING ")) return;
                out.write(("PONG " + line.substring(5) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            clients.remove(client);
        }
    }
}
