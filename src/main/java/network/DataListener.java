/*
 * Callback that receives raw byte payloads from the connection.
 */
package network;

public interface DataListener {
    void onData(byte[] data);
}
