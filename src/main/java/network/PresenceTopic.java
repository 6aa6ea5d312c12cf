package network;

/**
 * A broker topic and whether what is published on it is retained.
 */
public interface PresenceTopic {
    String getTopic();

    boolean isPersistent();
}
