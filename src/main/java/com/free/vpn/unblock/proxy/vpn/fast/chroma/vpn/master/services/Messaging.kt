/*
 * Handles incoming Firebase push messages. When a message carries a notification with both title
 * and body, an IO coroutine stores it as a Notification row and then posts a system notification
 * under the id that insert returned. Every message then triggers a local broadcast, whether or not
 * it had a notification. Token refreshes are only logged.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services

import android.content.Intent
import app.handlers.NotificationHelper
import app.logging.AppLog
import app.strings.StringDecoder
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Messaging : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        message.notification?.let {
            if (it.title != null && it.body != null) {
                // The insert has to finish before pushMessage, because its returned id is what the
                // posted notification uses.
                CoroutineScope(Dispatchers.IO).launch {
                    val notificationId = AppDB.getInstance(this@Messaging).notificationDao().insert(Notification().apply {
                        title = it.title
                        body = it.body
                        receiveTime = System.currentTimeMillis()
                    })
                    NotificationHelper.pushMessage(
                        this@Messaging,
                        it.title!!,
                        it.body!!,
                        notificationId
                    )
                    AppLog.d("Notification received. id=$notificationId")
                }
            }
        }
        // This runs as soon as launch returns, without waiting for the insert, so receivers may
        // act before the new row exists.
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(StringDecoder.decode(-7461343428673704053L)))
    }

    /**
     * The new token is neither kept nor sent anywhere here.
     */
    override fun onNewToken(token: String) {
        AppLog.d("Token changed")
    }
}
