package app.network;

/**
 * Lets PresenceController drop the presence subscription once no listener is left.
 */
public interface NetworkHost {
    void unregisterPresence();
}
