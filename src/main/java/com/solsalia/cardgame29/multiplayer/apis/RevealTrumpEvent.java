/*
 * Records the trump that was revealed and the seat that revealed it.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.Seat;
import app.cards.Trump;

@Keep
public class RevealTrumpEvent {
    @Keep
    public Trump trump;
    @Keep
    public Seat trumpRevealedBy;

    public RevealTrumpEvent(Trump trump, Seat trumpRevealedBy) {

        this.trump = trump;
        this.trumpRevealedBy = trumpRevealedBy;
    }

    /**
     * Prints both fields through their own toString, and a null field prints as "null".
     */
    @Override
    @Keep
    public String toString() {
        return "RevealTrumpEvent{" +
                "trump=" + trump +
                ", trumpRevealedBy=" + trumpRevealedBy +
                '}';
    }
}
