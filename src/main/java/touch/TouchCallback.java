package touch;

import input.Component;

public interface TouchCallback {
    /**
     * Called once per converted event. TouchHandler ignores the returned boolean.
     */
    boolean onEvent(Component compEvent);
}
