package app.logging

import android.util.Log

/**
 * The app's logger over android.util.Log.
 */
object AppLog {
    private const val TAG = "AppLog"

    /** Logger instance for callers that log through an object. */
    class Logger(private val tag: String) {
        fun log(message: String) { Log.i(tag, message) }
        fun debug(message: String) { Log.d(tag, message) }
        fun error(e: Throwable, message: String) { Log.e(tag, message, e) }
    }

    @JvmField
    val DEFAULT = Logger(TAG)

    @JvmField
    val logger = DEFAULT

    @JvmStatic
    fun d(message: String) { Log.d(TAG, message) }

    @JvmStatic
    fun w(message: String?) { Log.w(TAG, message.toString()) }

    @JvmStatic
    fun e(e: Throwable) { Log.e(TAG, e.message, e) }

    @JvmStatic
    fun e(e: Throwable, message: String) { Log.e(TAG, message, e) }

    @JvmStatic
    fun info(message: String) { Log.i(TAG, message) }

    @JvmStatic
    fun error(e: Throwable) { Log.e(TAG, e.message, e) }
}

/** Logs message under this string as tag. */
fun String.newLog(message: String) { Log.d(this, message) }
