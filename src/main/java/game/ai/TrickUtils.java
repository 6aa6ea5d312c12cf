package game.ai;

/**
 * Trump knowledge as the point estimators read it: the revealed trump (lead card) and the trump
 * this seat set (last card) of the current round state.
 */
public class TrickUtils {
    GameState gameState;

    TrickUtils(GameState gameState) {
        this.gameState = gameState;
    }

    public RoundState getPairState() {
        return gameState.getRoundState();
    }

    public RoundState getSuitState() {
        return gameState.getRoundState();
    }
}
