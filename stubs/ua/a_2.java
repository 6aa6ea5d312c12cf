// Stand-in for the 2D engine's touch event (TouchEvent): action (MotionEvent codes), pointer and
// the point in scene coordinates.
package ua;

import android.view.MotionEvent;

public class a_2 {
    private float x;
    private float y;
    private int action;
    private int pointerId;
    private MotionEvent motionEvent;

    /**
     * A new event is made on each call, and recycle below only drops the MotionEvent; the engine's
     * TouchEvent takes events from a pool and returns them to it.
     */
    public static a_2 obtain(float x, float y, int action, int pointerId, MotionEvent motionEvent) {
        a_2 event = new a_2();
        event.x = x;
        event.y = y;
        event.action = action;
        event.pointerId = pointerId;
        event.motionEvent = motionEvent;
        return event;
    }

    public int a() {
        return action;
    }

    public int b() {
        return action;
    }

    public int c() {
        return pointerId;
    }

    public float d() {
        return x;
    }

    public float e() {
        return y;
    }

    public boolean f() {
        return action == MotionEvent.ACTION_CANCEL;
    }

    public boolean g() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public boolean h() {
        return action == MotionEvent.ACTION_MOVE;
    }

    public boolean i() {
        return action == MotionEvent.ACTION_UP;
    }

    public boolean isActionDown() {
        return g();
    }

    public boolean isActionUp() {
        return i();
    }

    public boolean isTouched() {
        return i();
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    public void recycle() {
        motionEvent = null;
    }
}
