package callbacks;

/**
 * Runs on an event that carries no data.
 */
public interface ActionCallback {
    void execute();
}
