/*
 * Splits Android MotionEvents into per-pointer calls to dispatchEvent. Down and pointer-down send
 * type 0 for the pointer that changed, up and pointer-up send type 1, and a move sends type 2 for
 * every pointer. Cancel and outside pass their own action code. These numbers match MotionEvent's
 * ACTION_DOWN, ACTION_UP and ACTION_MOVE values.
 */
package touch;

import android.view.MotionEvent;

public class PointerTouchHandler extends TouchHandler {

    private static int actionIndex(MotionEvent event) {
        // Finds which pointer the action refers to. A raw action 0x0105 (pointer-down of the
        // second pointer) masks to 0x0100, which shifts right by 8 to index 1.
        return (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    private void dispatchPointer(int action, MotionEvent event) {
        int actionIndex = actionIndex(event);
        int pointerId = event.getPointerId(actionIndex);
        dispatchEvent(event.getX(actionIndex), event.getY(actionIndex), action, pointerId, event);
    }

    private void dispatchMove(MotionEvent event) {
        // One move event reports all active pointers, so each is dispatched, from the last index
        // down to the first.
        for (int i = event.getPointerCount() - 1; i >= 0; i--) {
            int pointerId = event.getPointerId(i);
            dispatchEvent(event.getX(i), event.getY(i), 2, pointerId, event);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                dispatchPointer(0, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                dispatchPointer(1, event);
                break;
            case MotionEvent.ACTION_MOVE:
                dispatchMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                dispatchPointer(action, event);
                break;
            default:
                throw new IllegalArgumentException("Invalid Action detected: " + action);
        }
    }
}
