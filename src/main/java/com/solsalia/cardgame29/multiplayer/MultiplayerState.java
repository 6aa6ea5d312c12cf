/*
 * Mutable game data shared by the multiplayer states. It holds joined players' profiles by player
 * id, player ids by seat number, the rules, and the current round built from those rules.
 */
package com.solsalia.cardgame29.multiplayer;

import android.util.SparseArray;

import com.solsalia.cardgame29.payloads.BiddingStart;
import com.solsalia.cardgame29.payloads.UserProfile;

import app.cards.GameOptions;
import app.cards.GameRound;

public class MultiplayerState {
    public SparseArray<UserProfile> playerProfiles = new SparseArray<>();
    /**
     * Keys are profile position numbers 1 to 4, the same numbering ProtoConverter.toSeat uses.
     * Values are player ids, which are keys in playerProfiles.
     */
    public SparseArray<Integer> playerIdsBySeat = new SparseArray<>();
    public boolean acceptingPlayers = true;
    public GameOptions rules;
    public GameRound playState;
    public BiddingStart biddingStart;
    public String tableName;

    public MultiplayerState(GameOptions rules) {
        this.rules = rules;
        // A round exists from construction on. MultiplayerGameState.startNewSet replaces it with a
        // new one built from the same rules.
        this.playState = new GameRound(rules);
    }
}
