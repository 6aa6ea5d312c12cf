/*
 * Reports the end of the single-hand stage: whether it is a single-hand game, and the seat of the
 * single-hand player.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.Seat;

@Keep
public class SingleHandStageOver {
    public boolean isSingleHandGame;
    public Seat singleHandPlayer;

    public SingleHandStageOver(boolean singleHandEvent, Seat playerLogicalName) {
        isSingleHandGame = singleHandEvent;
        this.singleHandPlayer = playerLogicalName;
    }
}
