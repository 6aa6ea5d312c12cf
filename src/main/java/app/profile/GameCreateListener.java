/*
 * Callbacks the multiplayer create/join panel fires for cancel, join and create.
 */
package app.profile;

public interface GameCreateListener {
    void onCancel();

    void onJoinGame(String gameCode);

    void onCreateGame();
}
