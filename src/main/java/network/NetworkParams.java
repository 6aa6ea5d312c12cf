/*
 * Holds the settings a network connection needs: context, server URL, session, user, token, and
 * keep-alive and retry timing. Instances are made only through the nested Builder, which collects
 * values through chained setters. Its build method checks that context, server URL and session ID
 * are set before calling the private constructor. The fields have no setters, so values cannot
 * change once built.
 */
package network;

import android.content.Context;

/**
 * Immutable network connection parameters
 */
public class NetworkParams {
    public Context getContext() {
        return context;
    }

    private Context context;

    public String getServerUrl() {
        return serverUrl;
    }

    private String serverUrl;
    private String sessionId;

    private int protocolVersion;

    public String getUserId() {
        return userId;
    }

    private String userId;
    private String token;

    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryWaitTime() {
        return retryWaitTime;
    }

    private int keepAliveInterval;
    private int retryCount;
    private int retryWaitTime;

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Private so only the Builder can create instances; values are stored as passed, with no range
     * checks.
     */
    private NetworkParams(Context context, String serverUrl, String sessionId, int protocolVersion, String userId, String token, int keepAliveInterval, int retryCount, int retryWaitTime) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.sessionId = sessionId;
        this.protocolVersion = protocolVersion;
        this.userId = userId;
        this.token = token;
        this.keepAliveInterval = keepAliveInterval;
        this.retryCount = retryCount;
        this.retryWaitTime = retryWaitTime;
    }

    /**
     * Each setter returns the builder itself, so calls chain; unset ints stay 0 and unset strings
     * stay null.
     */
    public static class Builder {
        private Context context;
        private String serverUrl;
        private String sessionId;
        private int protocolVersion;
        private String userId;
        private String token;
        private int keepAliveInterval;
        private int retryCount;
        private int retryWaitTime;

        public NetworkParams build() {
            // Only these three values are required, and user ID and token may stay null. A missing
            // required value fails with one generic RuntimeException that does not say which value
            // was missing.
            if (context == null
                    || serverUrl == null
                    || sessionId == null) {
                throw new RuntimeException("One of the Network Parameter is null!");
            }
            // The builder can be reused; each build call makes a new instance from its current
            // values.
            return new NetworkParams(context, serverUrl, sessionId, protocolVersion, this.userId, this.token, keepAliveInterval, retryCount, retryWaitTime);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setKeepAliveInterval(int keepAliveInterval) {
            this.keepAliveInterval = keepAliveInterval;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setRetryWaitTime(int retryWaitTime) {
            this.retryWaitTime = retryWaitTime;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setProtocolVersion(int protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
