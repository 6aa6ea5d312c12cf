package api;

/**
 * Receives a parsed payload with the entity id that sent it.
 */
public interface MessageReceiver<T> {
    void receive(T payload, int sourceId, boolean fromHost, String appVersion);
}
