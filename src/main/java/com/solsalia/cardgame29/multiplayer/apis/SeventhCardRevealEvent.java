/*
 * Carries the single card shown when the seventh card is revealed.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.Card;

@Keep
public class SeventhCardRevealEvent {
    public Card card29;

    public SeventhCardRevealEvent(Card card29) {
        this.card29 = card29;
    }
}
