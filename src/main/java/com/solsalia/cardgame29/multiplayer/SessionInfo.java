package com.solsalia.cardgame29.multiplayer;

/**
 * Plain holder with no checks. Unset fields keep their defaults: null, 0 and false.
 */
public class SessionInfo {
    public String userName;
    public String address;
    public int port;
    public String roomCode;
    public int maxPlayers;
    public String token;
    public boolean isSecure;
}
