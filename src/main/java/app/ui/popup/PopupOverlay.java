/*
 * A full-screen touch surface that forwards finished taps to one TouchHandler; its position and
 * size pass through ScreenSizeManager before reaching ia.c_2.
 */
package app.ui.popup;

import app.graphics.ScreenSizeManager;
import app.graphics.TextureLoader;



public class PopupOverlay extends ia.c_2 {
    private TouchHandler listener;

    public PopupOverlay(int x, int y, int width, int height) {
        super(
                ScreenSizeManager.getInstance().scaledHeight(x),
                ScreenSizeManager.getInstance().scaledWidth(y),
                ScreenSizeManager.getInstance().scaledHeightInt(width),
                ScreenSizeManager.getInstance().scaledWidthInt(height),
                TextureLoader.getMainController().getBufferManager());
    }

    /**
     * With a listener set, every touch is consumed, but the listener runs only on action-up and
     * gets the overlay's tag. With no listener it returns false, so the touch passes on.
     */
    @Override
    public boolean e(ua.a_2 entity, float x, float y) {
        if (listener != null) {
            if (entity.isActionUp()) {
                listener.onTouch(entity, x, y, getTag());
            }
            return true;
        }
        return false;
    }

    public void setListener(TouchHandler listener) {
        this.listener = listener;
    }
}
