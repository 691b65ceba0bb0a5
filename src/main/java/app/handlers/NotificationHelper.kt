package app.handlers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import decoder.StringDecoder
import state.AppState
import vpn.ConnectionStatus
import java.util.Locale
import countries.CountryNames

object NotificationHelper {

    // FLAG_IMMUTABLE is only added from API 23 on
    val PENDING_INTENT_FLAGS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * Returns 0 without a server. Otherwise it returns the country's flag, or the app icon when
     * the country code has no flag resource.
     */
    fun getNotificationIcon(context: Context, server: Server?): Int {
        return if (server == null) 0 else {
            var iconId = CountryNames.getFlagResId(context, server.countryCode)
            if (iconId == 0) iconId = R.drawable.chroma_icon
            iconId
        }
    }

    /**
     * Without a server, every status shows the preparing text.
     */
    fun getNotificationText(context: Context, status: ConnectionStatus, server: Server?, duration: Long): String {
        return if (server == null) context.getString(R.string.preparing_to_connect) else when (status) {
            ConnectionStatus.PREPARE_TO_CONNECT -> context.getString(R.string.preparing_to_connect)
            // Unlimited users, or a duration of 0, get the safe text instead of a countdown.
            ConnectionStatus.CONNECTED -> if (AppState.getInstance().isUnlimited || duration == 0L) context.getString(R.string.you_safe) else {
                // duration is in milliseconds, e.g. 3725000 ms gives 3725 s, shown as 01:02:05.
                val d = duration / 1000
                context.getString(R.string.disconnect_in, String.format(Locale.getDefault(), "%02d:%02d:%02d", d / 60 / 60, d / 60 % 60, d % 60))
            }
            ConnectionStatus.DISCONNECTED -> context.getString(R.string.persistent_notif_text)
            else -> context.getString(R.string.connecting_to, CountryNames.getCountryName(Prefs.getThirdString(), server.countryCode))
        }
    }

    fun getStateText(context: Context, status: ConnectionStatus, server: Server?): String {
        return if (server == null) context.getString(R.string.state_connecting) else when (status) {
            ConnectionStatus.CONNECTED -> context.getString(R.string.connected_to, CountryNames.getCountryName(Prefs.getThirdString(), server.countryCode))
            ConnectionStatus.DISCONNECTED -> context.getString(R.string.state_disconnected)
            else -> context.getString(R.string.state_connecting)
        }
    }

    fun showPersistentNotification(context: Context, clazz: Class<*>) {
        // The setting counts as on when it has never been stored.
        val enabled = Prefs.getPreferences().getBoolean(StringDecoder.decode(-7461398563168882805L), true)
        if (!enabled) {
            d0.s_2(context).b(6)
        } else {
            val builder = d0.o_2(context, "persistent_notif")
            // Request code 0 and FLAG_UPDATE_CURRENT make repeated calls for the same class reuse
            // one PendingIntent and update its extras.
            val activity = PendingIntent.getActivity(context, 0, Intent(context, clazz), PENDING_INTENT_FLAGS)
            builder.e(context.getString(R.string.persistent_notif_title))
            builder.d(context.getString(R.string.persistent_notif_text))
            builder.s.icon = R.drawable.ic_baseline_notifications_24
            builder.g = activity
            builder.f(2, true)
            // Id 6 is used here and in the disabled branch, so the two must stay the same.
            d0.s_2(context).c(6, builder.b())
        }
    }
}
