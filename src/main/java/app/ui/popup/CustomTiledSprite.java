/*
 * A tiled sprite that scales its position through ScreenSizeManager, passes a tile index to p1,
 * and forwards touches to an optional TouchHandler. touchEnabled, locked and visibility are
 * checked in that order before the handler is reached. CustomTiledSpriteButton builds its press
 * behavior on the same protected fields.
 */
package app.ui.popup;

import y6.SpriteSheet;
import y6.SpriteSlot;
import app.graphics.ScreenSizeManager;
import app.graphics.TextureManager;
import app.logging.AppLogger;
import app.logging.Logging;

public class CustomTiledSprite extends na.c_2 {

    /**
     * Must be set through setTextureRegion before any constructor runs, since each one passes it
     * to super.
     */
    private static ib.e_2 textureRegion2;
    private static ScreenSizeManager scaler = ScreenSizeManager.getInstance();
    private static final AppLogger logger = Logging.getLogger();
    protected boolean locked;
    protected TouchHandler touchHandler;
    protected boolean touchEnabled = true;

    /**
     * Unlike the other constructors, this one calls neither K0 nor N0.
     */
    public CustomTiledSprite(int x, int y, SpriteSheet slot, int tileIndex) {
        super(scaler.scaledHeight(x)
                , scaler.scaledWidth(y),
                TextureManager.getInstance().getTiledImage(slot), textureRegion2);
        p1(tileIndex);
    }

    public static void setTextureRegion(ib.e_2 textureRegion) {
        logger.debug("CustomTiledSprite", "Initializing CustomTiledSprite object.");
        textureRegion2 = textureRegion;
    }

    @Override
    public void S(float pY) {
        super.S(scaler.scaledWidth((int)pY));
    }

    @Override
    public void Y(float pX) {
        super.Y(scaler.scaledHeight((int)pX));
    }

    /*
     * Do not make this final!!
     * There is a subclass for animation.
     * */

    @Override
    public boolean e(final ua.a_2 pSceneTouchEvent, final float x, final float y) {
        // A disabled sprite lets the event go (false), while a locked one claims it (true) without
        // calling the handler. A hidden sprite lets it go, and the handler runs only when i() and
        // A0() are both true.
        if (!touchEnabled) return false;
        if (locked) return true;
        if (!isVisible()) return false;
        if (touchHandler != null) {
            if (pSceneTouchEvent.i() && A0()) {
                touchHandler.onTouch(pSceneTouchEvent, x, y, f());
                return true;
            }
        }
        return false;
    }

    public void lock() {
        locked = true;
    }

    public TouchHandler getTouchHandler() {
        return touchHandler;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setClickListener(TouchHandler clickListener) {
        this.touchHandler = clickListener;
    }

    public CustomTiledSprite(int x, int y, gb.c_2 pITextureRegion, int tileIndex) {
        // Passes Integer.MIN_VALUE as the zIndex.
        this(x, y, pITextureRegion, tileIndex, Integer.MIN_VALUE);
    }

    public CustomTiledSprite(int x, int y, gb.c_2 pITiledTextureRegion, int index, int zIndex) {
        super(scaler.scaledHeight((float) x),
                scaler.scaledWidth((float) y), pITiledTextureRegion,
                textureRegion2);
        // Logs the same scaled values that were passed to super.
        logger.debug("CustomTiledSprite", "Adjusted position: (" + scaler.scaledHeight((float) x) + "," + scaler.scaledWidth((float) y) + ")");
        p1(index);
        K0(true);
        N0(zIndex);
    }

    /**
     * The index comes from slot.getIndex() while the image comes from spriteSheet, and the two are
     * not checked against each other.
     */
    public CustomTiledSprite(int x, int y, SpriteSheet spriteSheet, SpriteSlot slot, int zIndex) {
        super(scaler.scaledHeight(x),
                scaler.scaledWidth(y),
                TextureManager.getInstance().getTiledImage(spriteSheet),
                textureRegion2);
        p1(slot.getIndex());
        K0(true);
        N0(zIndex);
    }

    /**
     * Here both the image sheet and the index come from slot.
     */
    public CustomTiledSprite(int x, int y, SpriteSlot slot) {
        super(scaler.scaledHeight(x),
                scaler.scaledWidth(y),
                TextureManager.getInstance().getTiledImage(slot.getSheet()),
                textureRegion2);
        p1(slot.getIndex());
        K0(true);
    }
}
