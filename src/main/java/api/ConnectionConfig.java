/*
 * Holds what one multiplayer connection reads: server address, user, token and device ids,
 * keep-alive and presence timing, retry policy, protocol and the out-of-order flag. Builder sets
 * fields one by one and build returns them, so fields never set keep Java defaults of null, 0 or
 * false.
 */
package api;

import android.content.Context;

/**
 * Immutable settings of one multiplayer connection, made by its Builder.
 */
public class ConnectionConfig {
    private Context context;
    private String address, userName, token, deviceId;
    private int keepAliveInterval, presenceTimeoutMs, retryCount, retryWaitTime;
    private AppNetworkManager.Protocol protocol;
    private boolean outOfOrderCorrection;

    public Context getContext() { return context; }
    /**
     * Server URL and user id are the address and userName given to the Builder, under other names.
     */
    public String getServerUrl() { return address; }
    public String getUserId() { return userName; }
    public String getToken() { return token; }
    public String getDeviceId() { return deviceId; }
    /**
     * Sender id and device id are the same value.
     */
    public String getSenderId() { return deviceId; }
    public int getKeepAliveInterval() { return keepAliveInterval; }
    /**
     * The presence timeout doubles as the disconnect timeout, in milliseconds.
     */
    public int getDisconnectTimeoutMillis() { return presenceTimeoutMs; }
    public AppNetworkManager.Protocol getType() { return protocol; }
    public int getRetryCount() { return retryCount; }
    public int getRetryWaitTime() { return retryWaitTime; }
    /**
     * The extended header is on exactly when out-of-order correction was set.
     */
    public boolean hasExtendedHeader() { return outOfOrderCorrection; }
    /**
     * Fixed at 0, with no Builder setting for it.
     */
    public int getProtocolVersion() { return 0; }

    public static class Builder {
        /**
         * Each Builder fills one config object, and build hands back that same object on every
         * call, so set every field before building.
         */
        private final ConnectionConfig config = new ConnectionConfig();

        public Builder context(Context context) { config.context = context; return this; }
        public Builder address(String address) { config.address = address; return this; }
        public Builder userName(String userName) { config.userName = userName; return this; }
        public Builder token(String token) { config.token = token; return this; }
        public Builder deviceId(String deviceId) { config.deviceId = deviceId; return this; }
        public Builder keepAliveInterval(int keepAliveInterval) { config.keepAliveInterval = keepAliveInterval; return this; }
        public Builder presenceTimeoutMs(int presenceTimeoutMs) { config.presenceTimeoutMs = presenceTimeoutMs; return this; }
        public Builder protocol(AppNetworkManager.Protocol protocol) { config.protocol = protocol; return this; }
        public Builder retryCount(int retryCount) { config.retryCount = retryCount; return this; }
        public Builder retryWaitTime(int retryWaitTime) { config.retryWaitTime = retryWaitTime; return this; }
        public Builder outOfOrderCorrection(boolean outOfOrderCorrection) { config.outOfOrderCorrection = outOfOrderCorrection; return this; }

        public ConnectionConfig build() { return config; }
    }
}
