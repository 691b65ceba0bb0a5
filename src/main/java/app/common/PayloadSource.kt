package app.common

/**
 * Where payloads come from.
 */
interface PayloadSource
