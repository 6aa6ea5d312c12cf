package network;

/**
 * Told when the broker has taken a published message.
 */
public interface DeliveryHandler {
    void onDelivered();
}
