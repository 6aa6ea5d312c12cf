/*
 * A ga.a_2 node that routes Y and S through ScreenSizeManager; the constructor re-applies both so
 * its starting sizes are scaled, truncating to int first.
 */
package app.ui.popup;

import app.graphics.ScreenSizeManager;

public class ScaledNode extends ga.a_2 {

    ScreenSizeManager metrics;

    public ScaledNode(float width, float height) {
        super(width, height);
        metrics = ScreenSizeManager.getInstance();
        Y(width);
        S(height);

    }


    @Override
    public void S(float height) {
        super.S(metrics.scaledWidth((int) height));
    }

    @Override
    public void Y(float width) {
        super.Y(metrics.scaledHeight((int) width));
    }
}
