/*
 * Carries a list of cards to show; the list reference is stored, not copied.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import java.util.List;

import app.cards.Card;

@Keep
public class ShowAllCardsEvent {
    public List<Card> card29List;

    public ShowAllCardsEvent(List<Card> card29List) {
        this.card29List = card29List;
    }
}
