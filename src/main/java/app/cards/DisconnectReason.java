package app.cards;

/**
 * The cause recorded when a seat leaves the game.
 */
public enum DisconnectReason {
    PLAYER_LEFT,
    PERMANENT_DISCONNECTION
}
