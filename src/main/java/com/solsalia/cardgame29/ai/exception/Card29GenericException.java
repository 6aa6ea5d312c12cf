/*
 * Checked exception that only passes its message to Exception; Card29AllBidderPassedAt16Exception
 * extends it.
 */
package com.solsalia.cardgame29.ai.exception;

public class Card29GenericException extends Exception {
    public Card29GenericException(String message) {
        super(message);
    }
}
