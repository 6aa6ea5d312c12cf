/*
 * Dispatches each MotionEvent once, with first-pointer coordinates, the unmasked action as the
 * type, and pointer id 0.
 */
package touch;

import android.view.MotionEvent;

public class SingleTouchHandler extends TouchHandler {
    @Override
    public void onTouchEvent(MotionEvent event) {
        dispatchEvent(event.getX(), event.getY(), event.getAction(), 0, event);
    }
}
