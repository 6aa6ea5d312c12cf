package app.play;

import app.cards.GameRound;

/**
 * Told of the round the table now plays (GameSession).
 */
public interface SceneListener {
    void onStateChanged(GameRound state);
}
