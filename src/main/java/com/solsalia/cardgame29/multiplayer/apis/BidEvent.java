/*
 * Carries a bidding prompt: the bid turn so far, the seat it is sent to and the expected bid
 * amount, all set once by the constructor.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.BidTurn;
import app.cards.Seat;

@Keep
public class BidEvent {
    public BidTurn bidPlayerTurn;
    public Seat toPlayer;
    public int expectedBid;

    public BidEvent(BidTurn bidPlayerTurn, Seat toPlayer, int expectedBid) {
        this.bidPlayerTurn =bidPlayerTurn;
        this.toPlayer = toPlayer;
        this.expectedBid = expectedBid;
    }
}
