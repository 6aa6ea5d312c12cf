/*
 * Names the seat that made a double, set once through the constructor.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.Seat;

@Keep
public class DoubleEvent {
    public Seat playerLogicalName;

    public DoubleEvent(Seat playerLogicalName) {

        this.playerLogicalName = playerLogicalName;
    }

}
