/*
 * Defines the network layer's contract. It covers connecting with a listener, disconnecting,
 * sending and requesting data per presence topic, subscribing listeners and checking readiness. It
 * also holds the error codes reported to connection listeners.
 */
package network;

/**
 * Network Layer
 *
 *
 */
public interface Connection {

    /**
     * Errr CODES
     */
    public static enum ConnectionError {
        UNABLE_TO_CONNECT_TO_SERVER,
        SERVER_DOWN,
        INVALID_SESSION_ID,
        INVALID_UP_ENDPOINT_CONFIG,
        COULDNT_CONNECT_TO_UP_SERVER,
        MIN_VERSION_REQUIRED,
        REQUEST_WAIT_EXPIRE_WHILE_DISCONNECTION,
        UNKOWN;

        public static ConnectionError fromIndex(Integer index) {
            ConnectionError Error = null;
            // Maps an ordinal back to its constant. A null index, or one above the last constant,
            // yields null instead of throwing; for example, 7 gives UNKOWN and 8 gives null.
            if (index != null && index <= ConnectionError.values().length - 1) {
                Error = ConnectionError.values()[index];
            }
            return Error;
        }

    }

    void connect(PresenceTopic topic, ConnectionListener listener);

    void disconnect();

    boolean send(byte[] payload, PresenceTopic targetPresence, DeliveryHandler deliveryHandler);

    boolean subscribe(PresenceTopic topic, DataListener listener);

    boolean subscribeWithCallback(PresenceTopic topic, DataListener listener, MessageListener messageListener);

    boolean sendRequest(PresenceTopic topic, boolean i, DataListener dataListener);

    boolean isReady(PresenceTopic topic);
}
