/*
 * Replaces the app's dynamic launcher shortcuts with one per server, each opening
 * ShortcutToServiceActivity with that server's id. Servers are taken in list order until the
 * platform's per-activity shortcut limit is reached.
 */
package servers;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.ShortcutToServiceActivity;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server;

import java.util.ArrayList;
import java.util.List;

import app.utils.CountryNames;

/** Publishes a launcher shortcut per server that starts the VPN on it. */
public final class ServerListUpdater {
    private ServerListUpdater() {}

    public static void update(Context context, List<Server> servers) {
        int max = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context);
        List<ShortcutInfoCompat> shortcuts = new ArrayList<>();
        for (Server server : servers) {
            // Servers past the limit are dropped; with a limit of 4 and 6 servers, only the first
            // 4 get shortcuts.
            if (shortcuts.size() >= max) break;
            Intent intent = new Intent(context, ShortcutToServiceActivity.class)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("selected_server_id", server.getId());
            String label = server.getLocationName(context);
            // The id derives from the server id, so a server keeps its shortcut id across updates;
            // an empty location name falls back to the profile name.
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, "server_" + server.getId())
                    .setShortLabel(label.isEmpty() ? server.getProfileName() : label)
                    .setIntent(intent);
            if (!server.getCity().isEmpty()) builder.setLongLabel(server.getCity());
            int flag = CountryNames.getFlagResId(context, server.getCountryCode());
            // A result of 0 is treated as no flag, and the icon is left unset.
            if (flag != 0) builder.setIcon(IconCompat.createWithResource(context, flag));
            shortcuts.add(builder.build());
        }
        // Replaces every existing dynamic shortcut, so an empty server list removes them all.
        ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts);
    }
}
