/*
 * Mutable holder for a session's user, address, room code, token and retry settings, with no
 * behavior of its own.
 */
package com.solsalia.cardgame29.multiplayer;

public class SessionInfo {
    public String userName;
    public String address;
    public int retryCount;
    public String roomCode;
    public int retryWaitTime;
    public String token;
    public boolean outOfOrderCorrection;
}
