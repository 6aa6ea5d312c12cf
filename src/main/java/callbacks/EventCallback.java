package callbacks;

/**
 * Handles a UI event raised by a multiplayer state.
 */
public interface EventCallback<T> {
    void handle(T event);
}
