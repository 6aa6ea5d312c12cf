/*
 * Tracks a pressed flag and the scale last set through Q, so a press can shrink the button and a
 * release or cancel can restore it.
 */
package app.ui.popup;

import y6.SpriteSheet;
import app.logging.AppLogger;
import app.logging.Logging;

public class CustomTiledSpriteButton extends CustomTiledSprite {

    private final static AppLogger logger2 = Logging.getLogger();
    /**
     * A factor, 0.9 by default, not a scale: the pressed scale is pressedScale * releasedScale.
     */
    private float releasedScale;
    private boolean pressed;
    private float pressedScale = 1f;

    public CustomTiledSpriteButton(int p_nX, int p_nY, SpriteSheet slot, int tileIndex) {
        super(p_nX, p_nY, slot, tileIndex);
        releasedScale = 0.9f;
        pressed = false;
    }

    /**
     * Records v so presses scale from it; e uses super.Q so the shrink does not overwrite it. With
     * Q(2) and the default factor, a press gives 1.8 and a release restores 2.
     */
    @Override
    public void Q(float v) {
        pressedScale = v;
        super.Q(v);
    }

    // Shrinks while pressed and fires the handler on release inside the button.
    @Override
    public boolean e(ua.a_2 pSceneTouchEvent, float x, float y) {
        // The press branch and the f() or out-of-bounds branch both fall through to return false.
        // A release without an earlier press also returns false.
        logger2.debug("CustomTiledSpriteButtonEffect", "TouchEvent: " + pSceneTouchEvent.b());
        if (!touchEnabled) return false;
        if (locked) return true;
        if (!isVisible()) return false;
        if (touchHandler != null) {
            if (A0()) {
                if (pSceneTouchEvent.g()) {
                    super.Q(pressedScale * releasedScale);
                    pressed = true;
                } else if (pSceneTouchEvent.f() || !K(pSceneTouchEvent.d(), pSceneTouchEvent.e())) {
                    super.Q(pressedScale);
                    pressed = false;
                } else if (pSceneTouchEvent.i()) {
                    if (pressed) {
                        touchHandler.onTouch(pSceneTouchEvent, x, y, f());
                        super.Q(pressedScale);
                        pressed = false;
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public CustomTiledSpriteButton(int x, int y, SpriteSheet slot, int tileIndex, float scaleForButton) {
        super(x, y, slot, tileIndex);
        pressed = false;
        releasedScale = scaleForButton;
    }
}
