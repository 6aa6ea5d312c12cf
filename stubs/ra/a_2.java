// Stand-in for the 2D engine's screen grabber (ScreenGrabber): on the next update after S0 it
// detaches itself and hands a bitmap of the asked size (blank: nothing is drawn) to the callback.
package ra;

import android.graphics.Bitmap;

public class a_2 extends ga.a_2 {
    private int width;
    private int height;
    private b_2.a_2 callback;

    public void S0(int width, int height, b_2.a_2 callback) {
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float seconds) {
        super.onUpdate(seconds);
        if (callback == null) return;
        b_2.a_2 pending = callback;
        callback = null;
        ((ga.a_2) getParent()).detachChild(this);
        try {
            pending.A(Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888));
        } catch (Exception e) {
            pending.y(e);
        }
    }
}
