/*
 * Data for the start of bidding: the game number, the dealer seat and a list of first four cards
 * that starts empty.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import app.cards.Card;
import app.cards.Seat;

@Keep
public class BiddingStartEvent {
    public int gameNumber;

    public List<Card> yourFirstFourCards = new ArrayList<Card>();
    public Seat dealer;
}
