package messaging;

import api.MessageCallback;

/**
 * A fixed target entity: a seat 1-4 or the host 5.
 */
public class Recipient implements MessageCallback {
    private final int id;

    public Recipient(int id) {
        this.id = id;
    }

    @Override
    public int getEntityId() {
        return id;
    }
}
