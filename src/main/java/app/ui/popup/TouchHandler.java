/*
 * Callback that CustomSprite and CustomTiledSprite call with the event, the coordinates and f().
 */
package app.ui.popup;

public interface TouchHandler {
    void onTouch(final ua.a_2 pSceneTouchEvent, final float x, final float y, int touchType);
}
