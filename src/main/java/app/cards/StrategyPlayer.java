/*
 * Adapts a BotPlayer strategy to a seated player. Each decision method passes the player's current
 * hand and the given game state to a single strategy call and returns that answer unchanged. The
 * constructor gives the strategy its seat through setDealer, which binds the strategy to that one
 * seat.
 */
package app.cards;

import java.util.HashMap;
import java.util.List;

/**
 * Player whose decisions are made by a BotPlayer strategy.
 */
public class StrategyPlayer extends SeatedPlayer {

    BotPlayer strategy;

    public StrategyPlayer(String name, Seat seat, BotPlayer strategy) {
        super(name, seat);
        this.strategy = strategy;
        strategy.setDealer(seat);
    }

    public BidDecision chooseBid(int currentBid, List bids, HashMap gameState) {
        // The bid decision comes from the strategy's getMoveFallback.
        return strategy.getMoveFallback(hand.getHand(), currentBid, bids, gameState);
    }

    public Trump chooseTrump() {
        // The trump choice comes from the strategy's getBid.
        return strategy.getBid(hand.getHand());
    }

    public BotTurn chooseMove(GameType mode, List cardsPlayed, List currentRound, Seat currentPlayer, Trump trump,
            Seat bidWinner, int rank, String cardInfo) {

        return strategy.playTurn(mode, cardsPlayed, getHand(), currentRound, currentPlayer, trump, bidWinner, rank,
                cardInfo);
    }

    public boolean shouldDouble(int currentBid, Seat currentWinner, ScoreSet scoreSet) {
        // Doubling is decided by the strategy's isValidLead.
        return strategy.isValidLead(hand.getHand(), currentBid, currentWinner, scoreSet);
    }

    public boolean shouldRedouble(int currentBid, Seat currentWinner, Seat currentBidPlayer, ScoreSet scoreSet) {
        // Redoubling is decided by the strategy's isValidPlay.
        return strategy.isValidPlay(hand.getHand(), currentBid, currentWinner, currentBidPlayer, scoreSet);
    }

    public boolean canRevealTrump() {
        // Trump reveal is decided by the strategy's canBid.
        return strategy.canBid(hand.getHand());
    }

    public BotPlayer getStrategy() {
        return strategy;
    }
}
