/*
 * Declares the scoreboard contract a game scene drives. The scene sets the round with
 * setRoundState, the score style with setGameMode and the player's seat with onPositionChanged. It
 * then asks the scoreboard to refresh scores, the bid, the bidding-stage display or its language,
 * or to reset.
 */
package app.bidding.view;

import com.solsalia.cardgame29.ai.exception.Card29AllBidderPassedAt16Exception;

import app.cards.GameRound;
import app.cards.Seat;
import app.ui.popup.BaseScene;
import app.ui.popup.TableElement;
import app.theme.ScoreMode;

public abstract class ScoreboardComponent extends TableElement {
    ScoreboardComponent(BaseScene scene) {
        super(scene);
    }

    public abstract void updateLanguage2();

    public abstract void refreshScores();

    public abstract void onPositionChanged(Seat seat);

    public abstract void reset();

    public abstract void setRoundState(GameRound stateHolder);

    public abstract void setGameMode(ScoreMode theme);

    public abstract void showBiddingStage();

    public abstract void refreshBid() throws Card29AllBidderPassedAt16Exception;
}
