/*
 * Callback for connection state changes, errors and reconnect attempts.
 */
package network;

public interface ConnectionListener {
    void onStateChanged(boolean connected, boolean readyToUse);

    void onError(Connection.ConnectionError connectionError, Throwable t);
    void onReconnecting(boolean yes);
}
