/*
 * Subclass of Card29GenericException that adds no state; only its type distinguishes it.
 */
package com.solsalia.cardgame29.ai.exception;

public class Card29AllBidderPassedAt16Exception extends Card29GenericException {
    public Card29AllBidderPassedAt16Exception(String message) {
        super(message);
    }
}
