package vpn

/** The service's own connection states, shown in its notification. */
enum class ConnectionStatus {
    PREPARE_TO_CONNECT,
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
