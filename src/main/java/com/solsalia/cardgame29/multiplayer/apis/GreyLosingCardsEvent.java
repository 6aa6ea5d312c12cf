/*
 * Carries the winning seat for a greying step, with a toString that prints it as
 * GreyLosingCardsEvent{winner=...}.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.Seat;

@Keep
public class GreyLosingCardsEvent {
    @Keep
    public Seat winner;

    @Keep
    public GreyLosingCardsEvent(Seat winner) {
        this.winner = winner;
    }

    @Override
    @Keep
    public String toString() {
        return "GreyLosingCardsEvent{" +
                "winner=" + winner +
                '}';
    }
}
