/*
 * Receives presence changes; MultiplayerController uses them to track seated players.
 */
package app.multiplayer;

import com.solsalia.cardgame29.multiplayer.apis.PeerPresence;

public interface PeerPresenceListener {
    void onPeerPresence(PeerPresence presence);
}
