package callbacks;

/**
 * The host's answer to a single-hand request: onShow when denied, onHide when granted.
 */
public interface VisibilityListener {
    void onShow();

    void onHide();
}
