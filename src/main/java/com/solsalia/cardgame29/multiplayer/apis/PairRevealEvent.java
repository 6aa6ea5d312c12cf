/*
 * Carries a pair reveal: the player's name, the bid as changed for the pair and the trump suit,
 * all set by the constructor.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.Suit;

@Keep
public class PairRevealEvent {
    public String playerName;
    public int modifiedBidForPair;
    public Suit trumpSuit;

    public PairRevealEvent(String name, int bid, Suit suit) {
        playerName =name;
        this.modifiedBidForPair =bid;
        this.trumpSuit = suit;
    }
}
