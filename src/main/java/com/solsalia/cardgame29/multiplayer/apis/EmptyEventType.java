/*
 * Signals that carry nothing beyond their kind; @Keep on each constant keeps code shrinking from
 * removing it.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

@Keep
public enum EmptyEventType {
    @Keep
    CHECK_SINGLE_HAND,
    @Keep
    ALL_PLAYERS_PASSED,

    @Keep
    GET_NEXT_CARD_MOVE,
    @Keep
    ROUND_OVER,

    @Keep
    ACTIVATE_TRUMP_BUTTON,
    @Keep
    MOVE_SEVENTH_CARD_TO_NORMAL_CARD
}
