/*
 * Declares the transport contract: connect to a presence topic, send payloads to a channel with
 * targeting options and a sequencing flag, register channel endpoints, and attach receivers per
 * payload class and listeners for peer presence.
 */
package api;

import network.ConnectionListener;
import network.DeliveryHandler;
import network.PresenceTopic;

/**
 * The app-level connection: entity-addressed protobuf payloads and presence over one transport.
 */
public interface AppNetworkManager {
    /**
     * MQTT is the only protocol this enum offers, and ConnectionConfig carries the chosen one.
     */
    enum Protocol { MQTT }

    void connect(PresenceTopic topic, ConnectionListener listener);

    boolean send(Object message, PresenceTopic channel, MessageCallback sender, MessageOptions options, DeliveryHandler deliveryHandler, boolean sequenced);

    void goOnline(MessageCallback entity, byte[] data);

    void disconnect();

    boolean registerEndpoint(PresenceTopic channel);

    boolean unregisterEndpoint(PresenceTopic channel);

    void addListener(Class payloadClass, MessageReceiver receiver, MessageCallback entity);

    void removeListener(Class payloadClass, MessageReceiver receiver);

    void registerForPeerPresence(PresenceListener listener);

    void removePresenceListener(PresenceListener listener);
}
