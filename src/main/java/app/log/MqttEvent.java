/*
 * Lists the MQTT connection events passed to the event logger; each one reports a fixed progress
 * of 100 and its constant name.
 */
package app.log;

import network.ProgressItem;

public enum  MqttEvent implements ProgressItem {
    MQTT_CONNECTED,
    MQTT_RECONNECT,
    MQTT_CONNECTION_LOST,
    MQTT_FAILED_TO_CONNECT;

    private float priority = 100;

    @Override
    public float getProgress() {
        return priority;
    }

    @Override
    public String getName() {
        return name();
    }
}
