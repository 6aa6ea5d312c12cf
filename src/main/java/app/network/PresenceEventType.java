/*
 * Presence events recorded through the event logger; each constant reports a fixed progress value
 * of 100 and uses its constant name as its name.
 */
package app.network;

import network.ProgressItem;

public enum PresenceEventType  implements ProgressItem {

    NON_GRACEFUL_DISCONNECT,
    NON_GRACEFUL_RECONNECT,
    NON_GRACEFUL_COULD_RECONNECT,
    OUT_OF_ORDER_MESSAGE,
    OUT_OF_ORDER_DISCONNECT;

    private float priority = 100;
    @Override
    public float getProgress() {
        return priority;
    }

    @Override
    public String getName() {
        return this.name();
    }
}
