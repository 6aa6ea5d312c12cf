package api;

/**
 * An entity that sends or receives payloads: 1-4 players (seats), 5 host, 6 presence, 7 unassigned.
 */
public interface MessageCallback {
    int getEntityId();
}
