/*
 * Hands out one shared MQTT transport. For an MQTT config, the first call builds a
 * MqttTransportManager from that config's fields. Later calls return the same instance, whatever
 * config they pass. Any other protocol gets null.
 */
package app.network;

import api.AppNetworkManager;
import api.ConnectionConfig;
import app.log.MqttTransportManager;
import network.Connection;
import network.NetworkParams;

public class MqttClientFactory {

    /**
     * Created eagerly when the class loads, so getInstance needs no null check.
     */
    private static final MqttClientFactory INSTANCE = new MqttClientFactory();
    /**
     * Set on the first MQTT request and kept afterwards; it is never reset.
     */
    private MqttTransportManager mqttClient;

    public static MqttClientFactory getInstance() {
        return INSTANCE;
    }

    public Connection getOrCreateClient(ConnectionConfig connectionConfig) {
        if (connectionConfig.getType() == AppNetworkManager.Protocol.MQTT) {
            if (mqttClient == null) {
                // Session id is filled from the config's device id, so the transport session is
                // tied to the device.
                mqttClient = MqttTransportManager.getInstance(new NetworkParams.Builder()
                        .setContext(connectionConfig.getContext())
                        .setSessionId(connectionConfig.getDeviceId())
                        .setServerUrl(connectionConfig.getServerUrl())
                        .setProtocolVersion(connectionConfig.getProtocolVersion())
                        .setToken(connectionConfig.getToken())
                        .setUserId(connectionConfig.getUserId())
                        .setKeepAliveInterval(connectionConfig.getKeepAliveInterval())
                        .setRetryCount(connectionConfig.getRetryCount())
                        .setRetryWaitTime(connectionConfig.getRetryWaitTime())
                        .build()
                );
            }
            return mqttClient;
        }
        return null;
    }
}
