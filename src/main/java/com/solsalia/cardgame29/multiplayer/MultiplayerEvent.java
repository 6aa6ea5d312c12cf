/*
 * Multiplayer notifications reported as progress items, each giving a finished progress of 100 and
 * its constant name as its label.
 */
package com.solsalia.cardgame29.multiplayer;

import network.ProgressItem;

public enum MultiplayerEvent implements ProgressItem {
    MASTER_INSTANCE_CREATED,
    GAME_LOBBY_FULL,
    JOIN_REQUEST_FAILURE,
    MULTIPLAYER_GAME_OVER,
    MULTIPLAYER_SET_OVER,
    APP_CONNECT_FAILED,
    APP_CONNECT_ATTEMPTED,
    SELF_DESTROY;

    /**
     * Starts at 100 for every constant, and nothing in this enum changes it.
     */
    private float percentage = 100f;
    @Override
    public float getProgress() {
        return percentage;
    }

    @Override
    public String getName() {
        return this.name();
    }
}
