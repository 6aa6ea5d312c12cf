/*
 * Callback that CustomSprite calls after each i() when one is set.
 */
package app.ui.popup;

public interface Updatable {
    void update();
}
