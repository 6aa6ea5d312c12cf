package game.ai;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.Turn;

/**
 * The suits each seat is known to lack: a seat that did not follow a trick's lead suit holds none
 * of it, and no other seat holds a suit once all its unplayed cards are in this seat's hand.
 */
public class SeatTracker {
    GameState gameState;
    Map<Seat, Set<Suit>> offSuits = new HashMap<>();

    SeatTracker(GameState gameState) {
        this.gameState = gameState;
        for (Seat seat : Seat.values())
            offSuits.put(seat, new HashSet<Suit>());
    }

    /** Turns seen before are passed again on later calls, which changes nothing. */
    public void recordTurn(List previousTurns, List currentTurns, Trump trump) {
        recordTrick(previousTurns);
        recordTrick(currentTurns);
    }

    void recordTrick(List<Turn> turns) {
        for (Turn turn : turns)
            if (turn.getCard().getSuit() != turns.get(0).getCard().getSuit())
                offSuits.get(turn.getPlayer()).add(turns.get(0).getCard().getSuit());
    }

    public boolean isOffSuit(Seat seat, Suit suit) {
        return offSuits.get(seat).contains(suit)
                || (seat != gameState.seat && suit != null && gameState.getCardPlayedData().countUnplayedInSuit(suit) == 0);
    }
}
