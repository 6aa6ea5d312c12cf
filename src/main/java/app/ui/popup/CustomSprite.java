/*
 * A sprite whose x and y are scaled through ScreenSizeManager at construction and on every S and Y
 * call. It forwards touches to an optional TouchHandler and calls an optional Updatable after each
 * i().
 */
package app.ui.popup;

import app.graphics.ScreenSizeManager;
import app.logging.AppLogger;
import app.logging.Logging;

public class CustomSprite extends na.b_2 {

    /**
     * Must be set through setTextureRegion before any CustomSprite is built, since the constructor
     * passes it to super.
     */
    private static ib.e_2 textureRegion3;
    private static ScreenSizeManager scaler = ScreenSizeManager.getInstance();
    private static final AppLogger logger = Logging.getLogger();
    private TouchHandler touchHandler;
    private Updatable updatable;
    private boolean consumeTouches;

    public CustomSprite(int x, int y, gb.b_2 pITextureRegion) {
        super(scaler.scaledHeight(x),
                scaler.scaledWidth(y),
                pITextureRegion,
                textureRegion3);
        K0(true);
    }

    public static void setTextureRegion(ib.e_2 textureRegion) {
        logger.debug("CustomSprite", "Initializing CustomSprite object.");
        textureRegion3 = textureRegion;
    }

    /**
     * The int cast drops the fraction first, so S(12.7f) scales 12.
     */
    @Override
    public void S(float pY) {
        super.S(scaler.scaledWidth((int)pY));
    }

    @Override
    public void Y(float pX) {
        super.Y(scaler.scaledHeight((int)pX));
    }

    /**
     * consumeTouches claims every event without calling the handler. Otherwise the handler runs
     * only when g() and A0() are both true.
     */
    @Override
    public final boolean e(final ua.a_2 pSceneTouchEvent, final float x, final float y) {
        if (consumeTouches) return true;
        if (touchHandler != null) {
            if (pSceneTouchEvent.g() && A0()) {
                touchHandler.onTouch(pSceneTouchEvent, x, y, f());
                return true;
            }
        }
        return false;
    }

    @Override
    public void i() {
        super.i();
        if (updatable != null) updatable.update();
    }
}
