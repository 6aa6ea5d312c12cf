package com.solsalia.cardgame29.multiplayer;

import android.content.Context;

import network.ConnectionListener;

/**
 * Connects the session off the caller's thread, with the settings the up-config answer gave.
 */
class ConnectRunnable implements Runnable {
    private final MultiplayerManager manager;
    private final String sessionId, liveUrl, userName, token, deviceId;
    private final Context context;
    private final int keepAliveInterval, presenceDisconnectionTimeout, retryCount, retryWaitTime, disconnectAndWaitTimeForReconnect;
    private final boolean outOfOrderCorrection;
    private final ConnectionListener listener;

    ConnectRunnable(MultiplayerManager manager, String sessionId, Context context, String liveUrl, String userName, String token,
                    String deviceId, int keepAliveInterval, int presenceDisconnectionTimeout, int retryCount, int retryWaitTime, boolean outOfOrderCorrection,
                    ConnectionListener listener, int disconnectAndWaitTimeForReconnect) {
        this.manager = manager;
        this.sessionId = sessionId;
        this.context = context;
        this.liveUrl = liveUrl;
        this.userName = userName;
        this.token = token;
        this.deviceId = deviceId;
        this.keepAliveInterval = keepAliveInterval;
        this.presenceDisconnectionTimeout = presenceDisconnectionTimeout;
        this.retryCount = retryCount;
        this.retryWaitTime = retryWaitTime;
        this.outOfOrderCorrection = outOfOrderCorrection;
        this.listener = listener;
        this.disconnectAndWaitTimeForReconnect = disconnectAndWaitTimeForReconnect;
    }

    @Override
    public void run() {
        MultiplayerManager.connectWith(manager, sessionId, context, liveUrl, userName, token, deviceId, keepAliveInterval,
                presenceDisconnectionTimeout, retryCount, retryWaitTime, outOfOrderCorrection, listener, disconnectAndWaitTimeForReconnect);
    }
}
