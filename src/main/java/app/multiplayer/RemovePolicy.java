/*
 * Says whether a queued UiTask leaves the queue as soon as its action is posted or only once
 * removeTask is called for it.
 */
package app.multiplayer;

public enum RemovePolicy {
    INSTANT_REMOVE,
    DELAYED_REMOVE
}
