package messaging;

/**
 * The host entity (5), which runs the game's authority.
 */
public class HostRecipient extends Recipient {
    public HostRecipient() {
        super(5);
    }
}
