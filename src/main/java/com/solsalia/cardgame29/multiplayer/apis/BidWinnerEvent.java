/*
 * Records which seat won the bidding and the winning bid amount, both set by the constructor.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.Seat;

@Keep
public class BidWinnerEvent {
    public Seat bidWinner;
    public int winningBid;

    public BidWinnerEvent(Seat bidWinner, int winningBid) {

        this.bidWinner = bidWinner;
        this.winningBid = winningBid;
    }
}
