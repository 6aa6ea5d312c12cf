package game.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cards.Card;
import app.cards.Seat;
import app.cards.Suit;
import app.cards.Trump;
import app.cards.Turn;

/**
 * The cards seen played in the deal, and for each seat the suits it is known to lack: a seat that
 * did not follow a trick's lead suit holds none of it.
 */
public class SeatTracker {
    List<Card> playedCards = new ArrayList<>();
    Map<Seat, Set<Suit>> offSuits = new HashMap<>();

    SeatTracker() {
        for (Seat seat : Seat.values())
            offSuits.put(seat, new HashSet<Suit>());
    }

    /** Turns seen before are passed again on later calls; each card is kept once. */
    public void recordTurn(List previousTurns, List currentTurns, Trump trump) {
        recordTrick(previousTurns);
        recordTrick(currentTurns);
    }

    void recordTrick(List<Turn> turns) {
        for (Turn turn : turns) {
            if (!playedCards.contains(turn.getCard()))
                playedCards.add(turn.getCard());
            Suit leadSuit = turns.get(0).getCard().getSuit();
            if (turn.getCard().getSuit() != leadSuit)
                offSuits.get(turn.getPlayer()).add(leadSuit);
        }
    }

    public boolean isOffSuit(Seat seat, Suit suit) {
        return offSuits.get(seat).contains(suit);
    }

    public List<Card> getPlayedCards() {
        return playedCards;
    }
}
