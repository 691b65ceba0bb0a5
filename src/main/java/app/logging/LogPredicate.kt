package app.logging

/**
 * Decides whether a log call is accepted.
 */
interface LogPredicate {
    fun shouldLogWithThrowable(
        priority: Int,
        tag: String?,
        message: String?,
        throwable: Throwable?
    ): Boolean

    /**
     * Decides on priority and tag alone, without message or throwable.
     */
    fun shouldLogLevel(
        priority: Int,
        tag: String?
    ): Boolean
}
