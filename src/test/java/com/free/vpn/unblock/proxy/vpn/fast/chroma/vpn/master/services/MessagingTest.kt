/*
 * Delivers a Firebase messaging intent with a title and body to the app's Messaging service and
 * checks three effects. It expects one row in the notifications table, one posted system
 * notification, and one local broadcast on the decoded action. The message is stored off the main
 * thread, so the test polls the row count on its own executor until both the row and the
 * notification exist. Only then does it idle the main looper and assert.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.strings.StringDecoder
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MessagingTest {

    @Test
    fun deliveredPushIsStoredShownAndCounted() {
        val context = RuntimeEnvironment.getApplication()
        // Room refuses the main thread, and the message is stored on an IO coroutine.
        val io = Executors.newSingleThreadExecutor()
        // AppDB's static instance outlives earlier tests in this JVM: start from empty tables.
        io.submit { AppDB.getInstance(context).clearAllTables() }.get()
        // LocalBroadcastManager delivers through the main looper, so this counter rises only after
        // the idle below.
        var broadcasts = 0
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                broadcasts++
            }
        }, IntentFilter(StringDecoder.decode(-7461343428673704053L)))
        val push = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra(RemoteMessage.KEY_TITLE, "Title")
            .putExtra(RemoteMessage.KEY_BODY, "Body")
        // Builds the service with the push intent and runs startCommand, as happens when a message
        // is delivered.
        Robolectric.buildService(Messaging::class.java, push).create().startCommand(0, 1)

        val manager = context.getSystemService(NotificationManager::class.java)
        var count = 0
        // Polls up to 100 times, 50 ms apart, which is about five seconds. If the row or the
        // notification never appears, the loop ends and the assertions below fail.
        for (i in 0 until 100) {
            count = io.submit<Int> { AppDB.getInstance(context).notificationDao().count() }.get()
            if (count == 1 && shadowOf(manager).allNotifications.isNotEmpty()) break
            Thread.sleep(50)
        }
        // Shutting down releases the executor's thread once polling is over.
        io.shutdown()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one of each shows that the message was handled once. Clearing the tables at the
        // start is what makes the count exact.
        assertEquals(1, count)
        assertEquals(1, shadowOf(manager).allNotifications.size)
        assertEquals(1, broadcasts)
    }
}
