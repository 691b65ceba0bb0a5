package h4

/** Progress of a timed session: the time left and the whole length, in milliseconds. */
class ConnectionStats(val remainingMs: Long, val totalMs: Long)
