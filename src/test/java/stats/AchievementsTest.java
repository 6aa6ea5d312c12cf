/*
 * Feeds game-over and set-won events straight into EventManager after the app starts. It then
 * checks what StatsStore counts and how many achievement-unlocked events follow. handOver builds a
 * 16-point spade bid and a 28-point split of the hand. start() must run first in each test,
 * because it launches the activity and creates the list its subscriber fills.
 */
package stats;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.controller.MainControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.cards.BidResult;
import app.cards.RoundPoints;
import app.cards.ScoreSet;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.TrumpNature;
import app.event.Event;
import app.event.EventHandler;
import app.event.EventManager;
import app.event.EventType;
import app.event.GameOverEvent;
import app.event.SetWonEvent;
import app.stats.StatsStore;

@RunWith(AppProcessRunner.class)
public class AchievementsTest {

    private List<Event> unlocks;

    private void start() {
        Start.launch(new Intent().setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        unlocks = new ArrayList<>();
        EventManager.getInstance().subscribe(EventType.NEW_ACHIEVEMENT_UNLOCKED, new EventHandler(100) {
            @Override
            public boolean handle(Event event) {
                unlocks.add(event);
                return false;
            }
        });
    }

    /** A hand of 16 bid by the seat, in which North-South took the points given. */
    private static void handOver(Seat bidder, int northSouthPoints) {
        BidResult bid = new BidResult(bidder, new Trump(TrumpNature.NormalTrump, Suit.Spade), 16, null, 16);
        // The hand's 28 points are split between the sides: northSouthPoints 20 gives
        // RoundPoints(4, 4, 8, 20), leaving 8 for East-West.
        EventManager.getInstance().dispatch(new GameOverEvent(bid, new RoundPoints(4, 4, 28 - northSouthPoints, northSouthPoints)));
    }

    private static int stat(String key) {
        return StatsStore.getInstance().getStatValue(key);
    }

    @Test
    public void aWonGameMovesTheCountersAndUnlocksTheFirstAchievement() {
        start();

        handOver(Seat.South, 20);

        assertEquals(1, stat(StatsStore.GAMES_WON));
        assertEquals(1, stat(StatsStore.GAMES_PLAYED));
        assertEquals(1, StatsStore.getInstance().getStarRatingLevel(StatsStore.GAMES_WON));
        // After one win the games-won counter is at star level 1, with 10 as the threshold
        // reported for it.
        assertEquals(10, StatsStore.getInstance().getStarRatingThreshold(StatsStore.GAMES_WON));
        assertEquals(1, unlocks.size());
    }

    @Test
    public void onlyTheGamesAndSetsNorthSouthWinCount() {
        start();

        // Against the bid of 16, the bidding sides take 10 (South's), 8 (East's) and 18 (West's)
        // of the 28 points. One won game in all is expected from these three hands.
        handOver(Seat.South, 10);
        handOver(Seat.East, 20);
        handOver(Seat.West, 10);
        // Two score sets with their pairs swapped; only one of them is expected to count as a set
        // won, and two unlocks in all follow.
        EventManager.getInstance().dispatch(new SetWonEvent(new ScoreSet(2, -6, 0, -1)));
        EventManager.getInstance().dispatch(new SetWonEvent(new ScoreSet(-6, 2, -1, 0)));

        assertEquals(3, stat(StatsStore.GAMES_PLAYED));
        assertEquals(1, stat(StatsStore.GAMES_WON));
        assertEquals(1, stat(StatsStore.SETS_WON));
        assertEquals(2, unlocks.size());
    }
}
