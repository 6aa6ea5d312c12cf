package api;

/**
 * Told when a peer entity comes online (with the information it published) or goes offline.
 */
public interface PresenceListener {
    void onPeerJoined(int entityId, boolean isHost, byte[] info);

    void onPeerLeft(int entityId, boolean isHost);
}
