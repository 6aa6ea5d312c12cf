/*
 * JSON-mapped description of the multiplayer servers: the endpoint list with loads, a minimum
 * version, timing parameters and an up flag. It is marked @Keep so field names survive shrinking
 * and still match the JSON keys read by reflection.
 */
package com.solsalia.cardgame29.multiplayer;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

@Keep
public class NetworkDetails {
    @Keep
    public class EndpointDetails{
        @Expose
        @Keep
        public String id;
        @Expose
        @Keep
        public String endpoint;

        @Expose
        @Keep
        public int load;
    }
    @Keep
    public class NetworkParams{
        @Expose
        @Keep
        public int keepAliveInterval;
        @Expose
        @Keep
        public int disconnectAndWaitTimeForReconnect;
        @Expose
        @Keep
        public int presenceDisconnectionTimeout;
    }
    @Expose
    @Keep
    public EndpointDetails[] serverMap;
    @Expose
    @Keep
    public String minVersion;
    @Expose
    @Keep
    public NetworkParams networkParams;
    @Expose
    @Keep
    public boolean up;
}
