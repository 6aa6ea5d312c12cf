/*
 * Lazily creates one shared session object that, as a scene listener, keeps the latest game round
 * reported to it.
 */
package app.game.session;

import app.cards.GameRound;
import app.logging.AppLogger;
import app.logging.Logging;
import app.play.SceneListener;

public class GameSession implements SceneListener {

    private static final AppLogger log = Logging.getLogger();
    private static GameSession instance;
    private GameRound state;

    private GameSession() {
    }

    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static GameSession getInstance() {
        if (instance == null)
            instance = new GameSession();
        return instance;
    }

    public void reset() {
    }


    @Override
    public void onStateChanged(GameRound state) {
        this.state = state;
    }
}
