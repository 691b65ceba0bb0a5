package gd

import android.content.Intent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holder of the VPN status: the current level, its listeners and the traffic counters.
 */
object NetworkChecker {
    @JvmStatic
    @Volatile
    var status: ConnectionStatus = ConnectionStatus.LEVEL_DISCONNECTED
        private set

    @JvmField
    val listeners: MutableList<VpnStatusListener> = CopyOnWriteArrayList()

    @JvmField
    val byteListeners: MutableList<ByteCountListener> = CopyOnWriteArrayList()

    @JvmField
    val trafficTracker = TrafficTracker()

    private var lastLevel: String? = null
    private var lastLog: String? = null
    private var lastResId = 0

    @JvmStatic
    fun isConnected(): Boolean = status == ConnectionStatus.LEVEL_CONNECTED

    /** Adds the listener once and tells it the current status at once. */
    @JvmStatic
    fun register(listener: VpnStatusListener) {
        synchronized(NetworkChecker::class.java) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }
        listener.onStatusMessage(lastLevel, lastLog, lastResId, status, null)
    }

    @JvmStatic
    fun setStatus(level: String?, log: String?, resId: Int, status: ConnectionStatus) {
        setStatus(level, log, resId, status, null)
    }

    @JvmStatic
    fun setStatus(level: String?, log: String?, resId: Int, status: ConnectionStatus, intent: Intent?) {
        this.status = status
        lastLevel = level; lastLog = log; lastResId = resId
        for (listener in listeners) listener.onStatusMessage(level, log, resId, status, intent)
    }

    /** Records the totals of the tunnel's traffic and tells the byte listeners with the change. */
    @JvmStatic
    fun updateByteCount(bytesIn: Long, bytesOut: Long) {
        val diff = trafficTracker.add(bytesIn, bytesOut)
        for (listener in byteListeners) listener.onByteCountUpdate(bytesIn, bytesOut, diff.diffIn, diff.diffOut)
    }

    interface VpnStatusListener {
        fun onStatusMessage(level: String?, log: String?, resId: Int, status: ConnectionStatus, intent: Intent?)
    }

    interface ByteCountListener {
        fun onByteCountUpdate(bytesIn: Long, bytesOut: Long, diffIn: Long, diffOut: Long)
    }

    class Sample(@JvmField val bytesIn: Long, @JvmField val bytesOut: Long, @JvmField val time: Long)

    class Diff(@JvmField val current: Sample, @JvmField val previous: Sample) {
        val diffIn: Long get() = current.bytesIn - previous.bytesIn
        val diffOut: Long get() = current.bytesOut - previous.bytesOut
    }

    /** The last two samples of the byte counters. */
    class TrafficTracker {
        private var current = Sample(0, 0, 0)
        private var previous = Sample(0, 0, 0)

        @Synchronized
        fun add(bytesIn: Long, bytesOut: Long): Diff {
            previous = current
            current = Sample(bytesIn, bytesOut, System.currentTimeMillis())
            return Diff(current, previous)
        }

        /** The change from the given sample to the latest, or from the one before it when null. */
        @Synchronized
        fun get(since: Sample?): Diff = Diff(current, since ?: previous)
    }
}
