/*
 * A rectangle that turns horizontal swipes on its area into calls on a StatefulItem listener.
 * Setting the listener queues the creation of a SwipeDetector on the activity's UI thread. Once
 * the detector exists, every touch goes to it: a left swipe is allowed only if isReady returns
 * true, and a right swipe only if isDone returns true. Until then, touches get the rectangle's
 * normal handling.
 */
package app.tabs;

import com.solsalia.cardgame29.controller.MainControllerActivity;

import app.ui.popup.BaseScene;
import app.ui.popup.StatefulItem;
import gesture.SwipeDetector;

public class SwipeTab extends ia.c_2 {

    private SwipeDetector swipeDetector;

    private StatefulItem swipeListener;

    public SwipeTab(float pX, float pY, float pWidth, float pHeight, ib.e_2 pRectangleVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pRectangleVertexBufferObjectManager);
    }

    /**
     * The swipe checks ask the listener, and in TabGroup those calls switch the tab themselves and
     * return whether a move happened.
     */
    private void createSwipeDetector(MainControllerActivity activity) {
        swipeDetector = new SwipeDetector(activity) {
            @Override
            protected boolean canSwipeLeft() {
                if(swipeListener == null || !isSwipeEnabled()) {
                    return false;
                }
                return swipeListener.isReady();
            }

            @Override
            protected boolean canSwipeRight() {
                if(swipeListener == null || !isSwipeEnabled()) {
                    return false;
                }
                return swipeListener.isDone();
            }
        };
    }

    @Override
    public boolean e(ua.a_2 touch, float xPosition, float yPosition) {
        // The detector is made later, on the UI thread, so touches that arrive before that go to
        // the base rectangle.
        if(swipeDetector == null || !isSwipeEnabled()) {
            return super.e(touch, xPosition, yPosition);
        }
        return swipeDetector.onTouch(touch);
    }

    /**
     * Nothing turns swiping off; a hidden tab group's area is unregistered with its popup.
     */
    private boolean isSwipeEnabled() {
        return true;
    }

    /**
     * A null listener is ignored and leaves any earlier listener and detector in place; each
     * non-null call queues a new detector.
     */
    public void setSwipeListener(final BaseScene scene, StatefulItem listener) {
        if(listener == null) {
            return;
        }
        swipeListener = listener;
        scene.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createSwipeDetector(scene.getActivity());
            }
        });
    }
}
