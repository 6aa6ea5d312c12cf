/*
 * Holds the single process-wide EventListener that MqttTransportManager sends connection events
 * to; it can be set only once.
 */
package app.log;

import network.EventListener;

public class EventLoggerHolder {
    private final static EventLoggerHolder instance = new EventLoggerHolder();
    public EventListener logger;

    private EventLoggerHolder() {
    }

    public static EventLoggerHolder getInstance() {
        return instance;
    }

    public EventListener getLogger() {
        return logger;
    }

    public void setLogger(final EventListener logger) {
        // A null argument leaves the slot empty, so a later call can still set it.
        if (this.logger != null)
            throw new RuntimeException("You can set MultiplayerLogger only once");
        this.logger = logger;
    }
}
