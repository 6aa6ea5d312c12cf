// Stand-in for the 2D engine's swipe detector (SurfaceScrollDetector-style): follows a touch from
// DOWN to UP and, past a threshold, asks the subclass whether a leftward or rightward swipe may
// happen.
package gesture;

import android.content.Context;

public abstract class SwipeDetector {
    private final float threshold;
    private float downX;

    public SwipeDetector(Context context) {
        threshold = 24 * context.getResources().getDisplayMetrics().density;
    }

    protected abstract boolean canSwipeLeft();

    protected abstract boolean canSwipeRight();

    /** True when the touch completed a swipe that the subclass accepted. */
    public boolean onTouch(ua.a_2 event) {
        if (event.g()) {
            downX = event.d();
        } else if (event.i()) {
            float distance = event.d() - downX;
            if (distance <= -threshold) return canSwipeLeft();
            if (distance >= threshold) return canSwipeRight();
        }
        return false;
    }
}
