/*
 * Names the seat that made a redouble, set once through the constructor.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.Seat;

@Keep
public class RedoubleEvent {
    public Seat playerLogicalName;

    public RedoubleEvent(Seat playerLogicalName) {

        this.playerLogicalName = playerLogicalName;
    }
}
