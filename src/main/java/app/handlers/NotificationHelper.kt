/*
 * Builds the status texts, icons and notifications the app shows. The icon and the text helpers
 * map a Server and a ConnectionStatus to a flag resource or a string. Any of them given a null
 * server returns 0 or the preparing or connecting wording, so they can run before a server is
 * chosen. The ongoing notification always uses id 6 and can be switched off by a stored boolean.
 * Message notifications use the message id. Each posting method registers its channel through
 * createChannel before calling notify.
 */
package app.handlers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import app.strings.StringDecoder
import app.handlers.AppSession.AppState
import vpn.ConnectionStatus
import java.util.Locale
import app.utils.CountryNames

object NotificationHelper {

    // FLAG_IMMUTABLE is only added from API 23 on
    val PENDING_INTENT_FLAGS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT

    /**
     * A null server returns 0. Otherwise it looks up the flag resource for the country code, and
     * falls back to the app's own drawable when that lookup yields 0.
     */
    fun getNotificationIcon(context: Context, server: Server?): Int {
        return if (server == null) 0 else {
            var iconId = CountryNames.getFlagResId(context, server.countryCode)
            if (iconId == 0) iconId = R.drawable.chroma_icon
            iconId
        }
    }

    fun getNotificationText(context: Context, status: ConnectionStatus, server: Server?, duration: Long): String {
        // Any status other than the three named ones gets the connecting text, which names the
        // server's country through CountryNames.
        return if (server == null) context.getString(R.string.preparing_to_connect) else when (status) {
            ConnectionStatus.PREPARE_TO_CONNECT -> context.getString(R.string.preparing_to_connect)
            // An unlimited AppState or a zero duration shows the safe text instead of a countdown.
            ConnectionStatus.CONNECTED -> if (AppState.getInstance().isUnlimited || duration == 0L) context.getString(R.string.you_safe) else {
                // The duration is read as milliseconds and printed as hours, minutes and seconds.
                // For example, 3725000 gives d = 3725, printed as 01:02:05. Hours are not wrapped,
                // so very long durations print more than two digits.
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
        // The switch defaults to true, so the notification shows until the stored flag is set to
        // false. Turning it off also removes a notification already posted.
        val enabled = Prefs.getPreferences().getBoolean(StringDecoder.decode(-7461398563168882805L), true)
        if (!enabled) {
            cancelPersistentNotification(context)
        } else {
            createChannel(context, "persistent_notif", R.string.persistent_notif_title)
            val builder = NotificationCompat.Builder(context, "persistent_notif")
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeat calls for the same class update
            // one PendingIntent instead of adding more.
            val activity = PendingIntent.getActivity(context, 0, Intent(context, clazz), PENDING_INTENT_FLAGS)
            builder.setContentTitle(context.getString(R.string.persistent_notif_title))
            builder.setContentText(context.getString(R.string.persistent_notif_text))
            builder.setSmallIcon(R.drawable.ic_baseline_notifications_24)
            builder.setContentIntent(activity)
            builder.setOngoing(true)
            // The fixed id 6 makes repeat calls update a single notification, and it is the same
            // id that cancelPersistentNotification removes.
            NotificationManagerCompat.from(context).notify(6, builder.build())
        }
    }

    fun cancelPersistentNotification(context: Context) {
        NotificationManagerCompat.from(context).cancel(6)
    }

    /**
     * Shows a received message. Tapping it opens MainActivity with the notification action and
     * the id, which MainActivity uses to show the notifications and cancel this one.
     */
    fun pushMessage(context: Context, title: String, body: String, id: Long) {
        createChannel(context, "messages", R.string.notifications)
        val intent = Intent(context, MainActivity::class.java)
            .setAction(StringDecoder.decode(-7461340654124830837L))
            .putExtra(StringDecoder.decode(-7461340761499013237L), id)
        // toInt keeps only the low 32 bits of the id. That value is the request code here and the
        // notification id below, so each distinct value gets its own PendingIntent and extra.
        val activity = PendingIntent.getActivity(context, id.toInt(), intent, PENDING_INTENT_FLAGS)
        val notification = NotificationCompat.Builder(context, "messages")
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.drawable.ic_baseline_notifications_24)
            .setContentIntent(activity)
            .setAutoCancel(true)
            .build()
        // Posting under the same id means a later message with an equal id replaces the earlier
        // one.
        NotificationManagerCompat.from(context).notify(id.toInt(), notification)
    }

    /** Creates the notification channel if it does not exist yet (channels exist from API 26). */
    fun createChannel(context: Context, id: String, nameRes: Int) {
        // Creating a channel again with an existing id updates only its name and similar display
        // fields. Importance is not updated, so IMPORTANCE_DEFAULT takes effect only the first
        // time.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(id, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(nameRes)).build()
        )
    }
}
