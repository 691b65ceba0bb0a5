/*
 * Accepts a log call only when its priority is at least minLevel, and ignores the tag, message and
 * throwable. As a payload callback, it only checks the type of the payload it receives.
 */
package app.logging

import app.common.Payload
import app.common.PayloadCallback
import app.common.PayloadSource

class MinLevelLogFilter(private val minLevel: Int): LogPredicate, PayloadCallback {

    /**
     * The kind argument becomes minLevel, and source is not kept.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(source: PayloadSource, kind: Int) : this(kind)

    override fun onPayload(payload: Any?) {
        // Both kinds only check the payload type.
        when (minLevel) {
            0 -> payload as Payload
            else -> payload as Payload
        }
    }

    override fun shouldLogWithThrowable(
        priority: Int,
        tag: String?,
        message: String?,
        throwable: Throwable?,
    ): Boolean {
        // With minLevel 4, priority 3 is rejected, while 4 or 6 passes.
        return priority >= minLevel
    }

    override fun shouldLogLevel(priority: Int, tag: String?): Boolean {
        return priority >= minLevel
    }
}
