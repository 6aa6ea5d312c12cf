/*
 * Callback with a single method that receives one message string.
 */
package com.solsalia.cardgame29;

public interface MessageCallback {
    void onMessage(String message);
}
