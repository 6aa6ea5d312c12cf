/*
 * Turns the final score into the game-over popup's title, ribbon, sound and trick counts for one
 * seat's team. When the ScoreSet reports the game over, the set outcome replaces the single-game
 * outcome. populate must run before the getters are read; until then they give empty strings,
 * ribbon 2 and a null effect.
 */
package app.core;

import com.solsalia.cardgame29.R;

import app.bidding.data.Axis;
import app.cards.ScoreSet;
import app.cards.Seat;
import app.game.GameUtils;
import y6.SoundEffect;

/**
 * What the game-over popup tells the seat's team about the finished game: won or lost, and
 * whether that ended the set (a team reached six, or its opponents minus six).
 */
public class GameOverState {

    private final Seat seat;
    private String title = "";
    private String description = "";
    /**
     * Starts at 2, the lost ribbon, until populate sets it.
     */
    private int ribbonIndex = 2;
    private String nsResult = "";
    private String ewResult = "";
    /**
     * Null until populate picks a win or lose sound.
     */
    public SoundEffect effect;

    public GameOverState(Seat seat) {
        this.seat = seat;
    }

    /**
     * Ribbon 0 is a game won, 1 a set won and 2 a game or set lost.
     */
    public void populate(int nsTricks, Object bidType, int ewTricks, ScoreSet score, Object trumpSuit,
                         int bidLevel, Object bidSuit, boolean landscape) {
        // Trick counts are kept as text for the popup.
        nsResult = String.valueOf(nsTricks);
        ewResult = String.valueOf(ewTricks);
        Axis team = seat.getAxisTeam();
        description = GameUtils.getString(R.string.gameover_popup_result_description);
        if (score.isGameOver()) {
            // Clamped totals, taken from the seat's own axis first, so the result is the same for
            // both seats of a team.
            int own = team == Axis.NS ? score.getClampedNS() : score.getClampedEW();
            int other = team == Axis.NS ? score.getClampedEW() : score.getClampedNS();
            // Either side of the limit decides: own 4 with other -6 wins the set (ribbon 1,
            // SET_WIN), while own 5 with other -5 loses it (ribbon 2, SET_LOSE).
            boolean setWon = own >= 6 || other <= -6;
            ribbonIndex = setWon ? 1 : 2;
            effect = setWon ? SoundEffect.SET_WIN : SoundEffect.SET_LOSE;
            title = GameUtils.getString(setWon ? R.string.setover_popup_result_you_have_won_the_set
                    : R.string.setover_popup_result_you_have_lost_the_set);
        } else {
            // The round winner's axis is compared with the seat's team, so a partner's win counts
            // as won (ribbon 0, GAME_WIN).
            boolean won = score.getRoundWinner() == team;
            ribbonIndex = won ? 0 : 2;
            effect = won ? SoundEffect.GAME_WIN : SoundEffect.GAME_LOSE;
            title = GameUtils.getString(won ? R.string.gameover_popup_result_you_have_won_the_game
                    : R.string.gameover_popup_result_you_have_lost_the_game);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getRibbonIndex() {
        return ribbonIndex;
    }

    public String getNsResult() {
        return nsResult;
    }

    public String getEwResult() {
        return ewResult;
    }

    @Override
    public String toString() {
        return title + " " + description;
    }
}
