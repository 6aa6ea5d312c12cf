/*
 * Pairs a player's turn with the validity result for a card move, and prints both fields in
 * toString.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import app.cards.IsValidMove;
import app.cards.Turn;

@Keep
public class CardMoveEvent {
    @Keep
    public Turn playerTurn;
    @Keep
    public IsValidMove isValidMove;
    @Keep
    public CardMoveEvent(Turn playerTurn, IsValidMove isValidMove) {
        this.playerTurn =playerTurn;
        this.isValidMove = isValidMove;
    }

    /**
     * Relies on the toString of Turn and IsValidMove, and a null field prints as "null".
     */
    @Override
    @Keep
    public String toString() {
        return "CardMoveEvent{" +
                "playerTurn=" + playerTurn +
                ", isValidMove=" + isValidMove +
                '}';
    }
}
