// Stand-in for the OpenVPN engine (a device-level tunnel cannot run here). It opens a TCP
// connection to the profile's first server, logs in with one line "AUTH <user> <password>"
// (answer "OK" or "FAIL"), then sends "PING <n>" keep-alives each second (answer "PONG <n>"). It
// reports its level and the bytes it sent and received through gd.NetworkChecker.
package vpnengine;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import gd.ConnectionStatus;
import gd.NetworkChecker;
import vpn.ServerEntry;
import vpn.VpnProfile;

public final class TunnelStandIn {
    private static final int TIMEOUT_MS = 10_000;
    private static final long KEEP_ALIVE_MS = 1000;

    private final VpnProfile profile;
    private final String username;
    private final String password;
    private volatile Socket socket;
    private volatile boolean stopped;
    private volatile boolean connected;
    private volatile boolean ended;
    private long bytesIn;
    private long bytesOut;
    private Thread thread;

    public TunnelStandIn(VpnProfile profile, String username, String password) {
        this.profile = profile;
        this.username = username;
        this.password = password;
    }

    /** True while the login was accepted and the connection is up. */
    public boolean isConnected() {
        return connected && !ended;
    }

    /** True once the connection failed, dropped or was refused (not after stop()). */
    public boolean hasEnded() {
        return ended;
    }

    public void start() {
        thread = new Thread(this::run, "TunnelStandIn");
        thread.start();
    }

    /** Closes the connection and reports the disconnected level. */
    public void stop() {
        stopped = true;
        connected = false;
        closeSocket();
        if (thread != null) thread.interrupt();
        NetworkChecker.setStatus("NOPROCESS", "tunnel stopped", R.string.state_disconnected, ConnectionStatus.LEVEL_DISCONNECTED);
    }

    private void run() {
        boolean authFailed = false;
        try {
            ServerEntry entry = profile.getServers()[0];
            NetworkChecker.setStatus("CONNECTING", "connecting to " + entry.getIp() + ":" + entry.getPort(),
                    R.string.state_connecting, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
            Socket s = new Socket();
            socket = s;
            if (stopped) return;
            s.connect(new InetSocketAddress(entry.getIp(), Integer.parseInt(entry.getPort())), TIMEOUT_MS);
            s.setSoTimeout(TIMEOUT_MS);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            send(out, "AUTH " + username + " " + password);
            String answer = receive(in);
            if (!"OK".equals(answer)) {
                authFailed = true;
                ended = true;
                if (!stopped) NetworkChecker.setStatus("AUTH_FAILED", "server refused the credentials",
                        R.string.state_disconnected, ConnectionStatus.LEVEL_AUTH_FAILED);
                return;
            }
            connected = true;
            if (stopped) return;
            NetworkChecker.setStatus("CONNECTED", "connected to " + entry.getIp(), R.string.connected, ConnectionStatus.LEVEL_CONNECTED);
            for (long n = 0; !stopped; n++) {
                send(out, "PING " + n);
                if (!("PONG " + n).equals(receive(in))) throw new IOException("keep-alive not answered");
                if (!stopped) NetworkChecker.updateByteCount(bytesIn, bytesOut);
                Thread.sleep(KEEP_ALIVE_MS);
            }
        } catch (IOException | RuntimeException e) {
            // reported below as a failed or dropped connection
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            closeSocket();
            if (!stopped && !authFailed) {
                ended = true;
                connected = false;
                NetworkChecker.setStatus("NOPROCESS", "connection failed or dropped", R.string.state_disconnected,
                        ConnectionStatus.LEVEL_DISCONNECTED);
            }
        }
    }

    private void send(OutputStream out, String line) throws IOException {
        byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
        out.write(bytes);
        out.flush();
        bytesOut += bytes.length;
    }

    private String receive(BufferedReader in) throws IOException {
        String line = in.readLine();
        if (line == null) throw new EOFException("server closed the connection");
        bytesIn += line.getBytes(StandardCharsets.UTF_8).length + 1;
        return line;
    }

    private void closeSocket() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
