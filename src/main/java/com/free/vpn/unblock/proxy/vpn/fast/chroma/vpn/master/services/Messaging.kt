package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services

import android.content.Intent
import app.handlers.NotificationHelper
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification
import com.google.firebase.messaging.FirebaseMessagingService
import pb.t_2
import qf.l0_2
import r6.l50
import r6.xp

class Messaging : FirebaseMessagingService() {

    override fun onMessageReceived(message: t_2) {
        // Parse the notification payload from the raw data bundle if it was not parsed yet
        if (message.w == null && l50.n(message.v)) {
            message.w = t_2.a_2(l50(message.v, 1), null)
        }
        message.w?.let {
            // A message missing either title or body is neither stored nor shown, but the
            // broadcast below still fires.
            if (it.a != null && it.b != null) {
                xp.k(
                    f.a_2.q(
                        l0_2.a
                    )
                ) {
                    // The row is inserted first so that its returned id can be passed to the
                    // notification that is pushed.
                    val notificationId = AppDB.getInstance(this@Messaging).notificationDao().insert(Notification().apply {
                        title = it.a
                        body = it.b
                        receiveTime = System.currentTimeMillis()
                    })
                    NotificationHelper.pushMessage(
                        this@Messaging,
                        it.a!!,
                        it.b!!,
                        notificationId
                    )
                    wg.a_2.a.a("Notification received. id=$notificationId")
                }
            }
        }
        // Sent for every received message, whether or not anything was stored.
        g1.a_2.a(this)
            .b(Intent("messaging_notification_action"))
    }

    override fun onNewToken(token: String) {
        // The token itself is not kept; only the change is logged.
        wg.a_2.a.a("Token changed")
    }
}
