package callbacks;

/**
 * Told the host's game code (prefixed with its server id) and the minimum app version for joining.
 */
public interface SessionHandler {
    void onSessionReady(String gameId, int minVersion);
}
