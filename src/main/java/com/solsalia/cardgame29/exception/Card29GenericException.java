package com.solsalia.cardgame29.exception;

/**
 * This class is used to indicate a generic exception
 * in the application
 *
 */
public class Card29GenericException extends Exception {
    public Card29GenericException(String str, Throwable cause){
        // Cause must not be null; its message is appended after a semicolon.
        super( str + "; " + cause.getMessage(), cause);
    }

    public Card29GenericException(String str){
        super(str);
    }
}
