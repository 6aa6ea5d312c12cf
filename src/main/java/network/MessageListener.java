/*
 * Callback that receives text messages alongside data subscriptions.
 */
package network;

public interface MessageListener {

    void onMessage(String message);

}
