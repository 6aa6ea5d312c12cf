package com.solsalia.cardgame29.multiplayer;

import androidx.annotation.Keep;

import serialization.Serialized;

@Keep
public class NetworkDetails {
    /**
     * Non-static inner class, so each instance needs an enclosing NetworkDetails to be created.
     */
    @Keep
    public class EndpointDetails{
        @Serialized
        @Keep
        public String id;
        @Serialized
        @Keep
        public String endpoint;

        @Serialized
        @Keep
        public int load;
    }
    @Keep
    public class NetworkParams{
        @Serialized
        @Keep
        public int keepAliveInterval;
        @Serialized
        @Keep
        public int disconnectAndWaitTimeForReconnect;
        @Serialized
        @Keep
        public int presenceDisconnectionTimeout;
    }
    @Serialized
    @Keep
    public EndpointDetails[] serverMap;
    @Serialized
    @Keep
    public String minVersion;
    @Serialized
    @Keep
    public NetworkParams networkParams;
    @Serialized
    @Keep
    public boolean up;
}
