package stats;

import app.cards.BidResult;
import app.cards.RoundPoints;
import app.cards.ScoreSet;
import app.cards.Seat;
import app.stats.StatsStore;
import com.solsalia.cardgame29.MessageCallback;

/**
 * Counts the games and sets the player's team (North-South) plays and wins into StatsStore, and
 * reports each key that reaches a new star to the callback.
 */
public class AchievementTracker {
    private static AchievementTracker instance;
    private MessageCallback callback;

    public static AchievementTracker getInstance() {
        if (instance == null) {
            instance = new AchievementTracker();
        }
        return instance;
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    /** A null result (all passed at 16) counts as played only. */
    public void onGameOver(BidResult result, RoundPoints details) {
        add(StatsStore.GAMES_PLAYED);
        if (result != null && isWonByNorthSouth(result, details)) {
            add(StatsStore.GAMES_WON);
        }
    }

    /** A new set starts no counter. */
    public void onNewSet(Object unused) {
    }

    public void onSetOver(ScoreSet score) {
        if (score.getClampedNS() == 6 || score.getClampedEW() == -6) {
            add(StatsStore.SETS_WON);
        }
    }

    private boolean isWonByNorthSouth(BidResult result, RoundPoints details) {
        Seat singleHandBy = result.getSingleHandBy();
        if (singleHandBy != null) {
            boolean nsPlayed = singleHandBy == Seat.North || singleHandBy == Seat.South;
            int tricks = nsPlayed ? details.getTeamTwoTricks() : details.getTeamOneTricks();
            return nsPlayed == (tricks == 8);
        }
        boolean nsBid = result.getBidWinner() == Seat.North || result.getBidWinner() == Seat.South;
        int bidTeamPoints = nsBid ? details.getTeamTwoScore() : details.getTeamOneScore();
        return nsBid == (bidTeamPoints >= result.getPoints());
    }

    private void add(String key) {
        StatsStore store = StatsStore.getInstance();
        int level = store.getStarRatingLevel(key);
        store.setStatValue(key, store.getStatValue(key) + 1);
        if (store.getStarRatingLevel(key) > level && callback != null) {
            callback.onMessage(key);
        }
    }
}
