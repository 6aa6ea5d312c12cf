/*
 * Base for touch handlers. dispatchEvent copies the MotionEvent, packs it with coordinates, type
 * and pointer id into a ua.a_2, and posts it in an EventTask taken from a RunnablePool.
 * EventTask.run passes the ua.a_2 to the listener. onRecycle recycles the MotionEvent copy and
 * then the ua.a_2.
 */
package touch;

import android.view.MotionEvent;

import pool.PooledRunnable;
import pool.RunnablePool;

public abstract class TouchHandler implements TouchListener {
    private final RunnablePool<EventTask> eventPool = new RunnablePool<EventTask>() {
        @Override
        protected EventTask createItem() {
            return new EventTask();
        }

    };
    /**
     * Must be set before any posted task runs, since run calls it without a null check.
     */
    private TouchCallback listener;

    protected void dispatchEvent(float x, float y, int type, int pointerId, MotionEvent event) {
        // Copies the event so the task owns a MotionEvent separate from the caller's; onRecycle
        // later releases that copy.
        ua.a_2 compEvent = ua.a_2.obtain(x, y, type, pointerId, MotionEvent.obtain(event));
        EventTask eventTask = eventPool.obtainItem();
        eventTask.setEvent(compEvent);
        eventPool.postItem(eventTask);
    }

    @Override
    public void setSensitivity(float sensitivity) {
        eventPool.setSensitivity(sensitivity);
    }

    @Override
    public void setListener(TouchCallback listener) {
        this.listener = listener;
    }

    class EventTask extends PooledRunnable {
        private ua.a_2 component;

        @Override
        protected void onRecycle() {
            super.onRecycle();
            component.getMotionEvent().recycle();
            component.recycle();
        }

        public void setEvent(ua.a_2 component){
            this.component = component;
        }

        @Override
        public void run() {
            listener.onEvent(component);
        }
    }
}
