package app.common

/**
 * Data handed to a [PayloadCallback].
 */
interface Payload
