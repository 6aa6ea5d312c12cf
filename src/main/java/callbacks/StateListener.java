package callbacks;

/**
 * Result of a request to join a game: onStart when it failed or timed out, onEnabledChanged with
 * whether the host accepted it.
 */
public interface StateListener {
    void onStart();

    void onEnabledChanged(boolean success);
}
