package transport;

/**
 * Sends an encoded event.
 */
public interface EventTransport {
    void send(byte[] event);
}
