/*
 * Declares what a computer player must provide: a bid chosen from its cards, a turn for the
 * current trick given the cards played so far, trump and dealer, checks for valid leads and plays,
 * bid and trump-reveal permission checks, a fallback bid decision and a reset.
 */
package app.cards;

import java.util.HashMap;
import java.util.List;

public interface BotPlayer {

    Trump getBid(List cards);

    BotTurn playTurn(GameType gameType, List allPlayedCards, List currentRoundCards,
            List currentCards, Seat playerid, Trump trump, Seat dealer, int loopCounter, String reason);

    boolean isValidPlay(List currentCards, int atIndex, Seat playerId, Seat leader, ScoreSet selfPoints);

    boolean isValidLead(List mCards, int atIndex, Seat playerId, ScoreSet selfPoints);

    void setDealer(Seat seat);

    public BidDecision getMoveFallback(List mCards, int loopCounter, List bidBidSoFar, HashMap handCards);

    boolean canRevealTrump(List currentCards);

    public void reset();

    boolean canBid(List currentCards);
}
