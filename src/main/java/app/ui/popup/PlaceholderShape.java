/*
 * Builds an ma.a_2 whose three numeric arguments pass through ScreenSizeManager scaling first,
 * using TextureLoader's controller o(); V0 throws AbstractMethodError.
 */
package app.ui.popup;

import app.graphics.ScreenSizeManager;
import app.graphics.TextureLoader;

public class PlaceholderShape extends ma.a_2 {

    public PlaceholderShape(float height, float width, float color) {
        super(ScreenSizeManager.getInstance().scaledHeight(height), ScreenSizeManager.getInstance().scaledWidth(width), ScreenSizeManager.getInstance().scaledHeightInt(color), TextureLoader.getMainController().o());

    }


    protected void V0() {
        throw new AbstractMethodError();
    }
}
