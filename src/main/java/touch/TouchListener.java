/*
 * Contract for touch handlers: takes raw MotionEvents and a TouchCallback, plus whatever
 * UpdateHandler declares.
 */
package touch;

import android.view.MotionEvent;

import update.UpdateHandler;

public interface TouchListener extends UpdateHandler {
    void onTouchEvent(MotionEvent event);
    void setListener(TouchCallback listener);
}
