/*
 * Pairs a trump with the DealOutcome that gives the reason it is not valid, both set by the
 * constructor.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.DealOutcome;
import app.cards.Trump;

@Keep

public class TrumpRejectionEvent {
    public Trump trump;

    public DealOutcome trumpInvalidReason;

    public TrumpRejectionEvent(Trump trump, DealOutcome trumpInvalidReason) {
        this.trump =trump;
        this.trumpInvalidReason = trumpInvalidReason;
    }
}
