package app.message;

import com.google.firebase.messaging.h0_2;

/**
 * Holds a payload and serializes it to bytes.
 */
public final class Message2 {

    /**
     * Holds a null payload, because a fresh Builder leaves payload unset.
     */
    private static final Message2 DEFAULT_INSTANCE = newBuilder().build();
    private final Game payload;

    Message2(Game payload) {
        this.payload = payload;
    }

    /**
     * Returns a new builder for a Message2.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Gets the payload data sent with the Message2.
     */
    public Game getPayload() {
        return payload;
    }

    /**
     * Returns raw byte array representation of the Message2.
     */
    public byte[] toByteArray() {
        // Serialization is handed over entirely to h0_2.a.
        return h0_2.a(this);
    }


    public static final class Builder {
        /**
         * Stays null unless setPayload is called, so build can produce a message with no payload.
         */
        private Game payload = null;

        /**
         * Builder for Message2.
         */
        Builder() {
        }

        /**
         * Builds a new Message2.
         */
        public Message2 build() {
            return new Message2(payload);
        }

        /**
         * Sets the payload of the Message2.
         */
        public Builder setPayload(Game payload) {
            // Returns this so setters can be chained before build.
            this.payload = payload;
            return this;
        }
    }
}
