/*
 * Single-method callback that receives one payload of any type, possibly null.
 */
package app.common

/**
 * Receives payloads.
 */
interface PayloadCallback {
    fun onPayload(payload: Any?)
}
