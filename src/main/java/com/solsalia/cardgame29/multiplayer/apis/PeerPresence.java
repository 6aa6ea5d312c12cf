/*
 * A peer's profile and online flag; the fields start as null and false.
 */
package com.solsalia.cardgame29.multiplayer.apis;

import androidx.annotation.Keep;

import com.solsalia.cardgame29.payloads.UserProfile;

@Keep
public class PeerPresence {
    public UserProfile userProfile;
    public boolean isOnline;
}
