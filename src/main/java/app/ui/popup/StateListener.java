/*
 * Callback receiving a numeric state identifier and a boolean value.
 */
package app.ui.popup;

public interface StateListener {
    void onStateChange(int stateIdentifier, boolean value);
}
