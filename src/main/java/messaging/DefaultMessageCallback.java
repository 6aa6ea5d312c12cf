package messaging;

/**
 * The sender before a seat is assigned (entity 7).
 */
public class DefaultMessageCallback extends Recipient {
    public DefaultMessageCallback() {
        super(7);
    }
}
